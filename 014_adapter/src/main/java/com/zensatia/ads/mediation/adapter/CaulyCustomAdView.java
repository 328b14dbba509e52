/*
 * Variant of CaulyAdView that picks the inner ad type from the "height" extra.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.adapter.cauly.CaulyAd;
import com.zensatia.ads.mediation.adapter.cauly.CaulyBannerAd;
import com.zensatia.ads.mediation.adapter.cauly.CaulyCustomAd;

public class CaulyCustomAdView extends CaulyAdView {

    /**
     * Constructor
     * @param context
     */
    public CaulyCustomAdView(Context context) {
        super(context);
    }

    @Override
    protected CaulyAd createCaulyAd(Context context, AdContext adContext) {
        // A missing value or "CUSTOM" in any case gives the custom native ad. Any other value,
        // such as "ADAPTIVE", falls back to the banner, which reads the same extra for its height
        // mode.
        String size = adContext.getExtraValue("height");
        if (size == null || "CUSTOM".equalsIgnoreCase(size)) {
            return new CaulyCustomAd(context, adContext);
        }
        return new CaulyBannerAd(context, adContext);
    }

    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }
}
