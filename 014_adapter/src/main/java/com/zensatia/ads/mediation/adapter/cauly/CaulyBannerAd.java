/*
 * Builds the SDK banner view from the app code, type, height and size extras and translates the
 * banner's listener into the CaulyAd notifications. The view starts hidden and becomes visible
 * only once a chargeable ad arrives. loadAd, pause, resume and destroy forward directly to that
 * one view.
 */
package com.zensatia.ads.mediation.adapter.cauly;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class CaulyBannerAd extends CaulyAd {

    private static final String TAG = "CaulyBannerAd";

    private final CaulyAdView adView;

    /**
     * Constructor
     * @param context
     */
    public CaulyBannerAd(Context context, AdContext adContext) {
        super(context);

        String appcode = adContext.getExtraValue("id");
        String bannerProperty = adContext.getExtraValue("type");
        String bannerHeight = adContext.getExtraValue("height");
        // When this is null, no explicit banner size is set below.
        Point size = DeviceUtil.parseSize(getContext(), adContext.getExtraValue("size"), 0);

        CaulyAdInfoBuilder ab = new CaulyAdInfoBuilder(appcode);
        ab.enableLock(true);
        ab.effect("None");
        ab.dynamicReloadInterval(false);
        // Height mode: type "ADAPTIVE_BANNER" or height "PROPORTIONAL" selects Proportional and
        // ignores the size. Height "ADAPTIVE" selects Adaptive. Anything else, including a missing
        // height, selects Fixed. For example, type "BANNER" with height "adaptive" and a parsed
        // size gives Adaptive with that size.
        if ("ADAPTIVE_BANNER".equalsIgnoreCase(bannerProperty) || "PROPORTIONAL".equalsIgnoreCase(bannerHeight)) {
            ab.bannerHeight("Proportional");
        } else if ("ADAPTIVE".equalsIgnoreCase(bannerHeight)) {
            ab.bannerHeight("Adaptive");
            if (size != null) {
                ab.setBannerSize(size.x, size.y);
            }
        } else {
            ab.bannerHeight("Fixed");
            if (size != null) {
                ab.setBannerSize(size.x, size.y);
            }
        }

        adView = new CaulyAdView(context);
        adView.setAdInfo(ab.build());
        adView.setVisibility(View.GONE);
        adView.setAdViewListener(new CaulyAdViewListener() {

            public void onReceiveAd(CaulyAdView caulyAdView, boolean isChargeableAd) {
                Log.d(TAG, "onReceiveAd isChargeableAd:" + isChargeableAd);
                // Set on any received ad, even a non-chargeable one that is reported as failed
                // below.
                mIsAdAvailable = true;
                if (isChargeableAd) {
                    try {
                        if (adView != null) {
                            // The banner is shown before the loaded notification, so listeners see
                            // a visible banner.
                            adView.setVisibility(View.VISIBLE);
                        }
                        notifyAdLoaded();
                    } catch (Exception e) {
                        notifyAdFailed(e.getMessage());
                    }
                } else {
                    notifyAdFailed("not chargeable AD");
                }
            }

            public void onFailedToReceiveAd(CaulyAdView caulyAdView, int errCode, String errMsg) {
                Log.d(TAG, "onFailedToReceiveAd code:" + errCode + ",msg:" + errMsg);
                notifyAdFailed(errMsg);
            }

            public void onShowLandingScreen(CaulyAdView caulyAdView) {
                Log.d(TAG, "onShowLandingScreen");
                // The landing screen opens on a tap of the banner, so it counts as its click.
                notifyAdClicked();
            }

            public void onCloseLandingScreen(CaulyAdView caulyAdView) {
                // Closing the landing screen is only logged; no notification is sent.
                Log.d(TAG, "onCloseLandingScreen");
            }
        });
    }

    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void loadAd() {
        // Each load asks the existing view to reload rather than creating a new one.
        adView.reload();
    }

    @Override
    public void pause() {
        adView.pause();
    }

    @Override
    public void resume() {
        adView.resume();
    }

    @Override
    public void destroy() {
        adView.destroy();
    }
}
