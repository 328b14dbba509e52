/*
 * Behaves the same as AdmobAdView under a separate class name.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;

public class AdmobMediationAdView extends AdmobAdView {
	
	public AdmobMediationAdView(Context context) {
		super(context);
	}
}
