/*
 * Adapter contract for banners: load from an AdContext, then pause, resume and destroy.
 */
package com.zensatia.ads.mediation.customevent;

import com.zensatia.ads.mediation.AdContext;

public interface CustomEventBanner {
    void load(AdContext adctx);

    void onPause();

    void onResume();

    void onDestroy();
}
