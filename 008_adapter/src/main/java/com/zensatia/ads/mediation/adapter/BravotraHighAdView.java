package com.zensatia.ads.mediation.adapter;

import android.content.Context;

/**
 * Same behaviour as BravotraAdView; a separate type only.
 */
public class BravotraHighAdView extends BravotraAdView {

    public BravotraHighAdView(Context context) {
        super(context);
    }

}
