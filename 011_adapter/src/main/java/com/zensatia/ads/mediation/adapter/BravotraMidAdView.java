/*
 * Same as BravotraHighAdView: a BravotraAdView subclass with no new behaviour beyond its own
 * static onInit enabling the mediation tracker.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class BravotraMidAdView  extends BravotraAdView {
    public BravotraMidAdView(Context context) {
        super(context);
    }
    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }
}
