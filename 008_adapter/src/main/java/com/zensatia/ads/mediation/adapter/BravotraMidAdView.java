package com.zensatia.ads.mediation.adapter;

import android.content.Context;

/**
 * Same behaviour as BravotraAdView; a separate type only.
 */
public class BravotraMidAdView extends BravotraAdView {

    public BravotraMidAdView(Context context) {
        super(context);
    }

}
