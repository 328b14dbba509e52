/*
 * Adapter contract for interstitials: request with a Context and AdContext, show, and follow
 * pause, resume and destroy.
 */
package com.zensatia.ads.mediation.customevent;

import android.content.Context;

import com.zensatia.ads.mediation.AdContext;

public interface CustomEventInterstitial {
    void requestInterstitial(Context context, AdContext adctx);

    void show();

    void onPause();

    void onResume();

    void onDestroy();
}
