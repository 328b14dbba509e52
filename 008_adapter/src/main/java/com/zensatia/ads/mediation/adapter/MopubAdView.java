/*
 * Shows a MoPub banner. onCreated initialises the MoPub SDK with the "id" extra as the ad unit,
 * and the first load builds one MoPubView that later loads reuse. Each load re-adds the view,
 * installs a listener tagged with the current request number and calls loadAd, so each listener
 * reports at most one loaded or failed outcome. onDestroy removes and destroys the view so the
 * next load builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class MopubAdView extends BaseAdView {

    private MoPubView adView;
    /**
     * Request counter shared by the listeners. Each loaded or failed callback increments it, so a
     * listener's captured value can match at most once.
     */
    private int reqId = 0;

    public MopubAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        String slotId = adctx.getExtraValue("id");
        adView = new MoPubView(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Point size = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if( size != null ){
            params = new LinearLayout.LayoutParams(size.x, size.y);
        }
        adView.setLayoutParams(params);

        adView.setAdUnitId(slotId);
        setGravity(Gravity.CENTER);

    }

    private void initListener() {
        if (adView == null) return;

        int _reqid = reqId;
        adView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                // For example, if reqId is 0 when the listener is set, the first loaded or failed
                // callback compares 0 == 0, notifies and leaves reqId at 1. Any later outcome from
                // this listener compares 0 with a larger value and is ignored, and the next load
                // captures the new count.
                if( _reqid == reqId ++ ) {
                    notifyLoaded();
                }
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                notifyClicked();
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {

            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {

            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                if( _reqid == reqId ++ ) {
                    notifyFailed();
                }
            }
        });
    }

    public void load(AdContext adctx) {
        if( adView == null ) {
            initView(adctx);
        }
        // Clearing children first keeps the reused view from being added while it still has a
        // parent, which addView rejects with an IllegalStateException.
        removeAllViews();
        addView(adView);
        initListener();
        adView.loadAd();
        notifyRequest();
    }


    @Override public void onCreated(AdContext adctx) {

        try {
            String bannerUnitId = adctx.getExtraValue("id");
            SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(bannerUnitId)
                    .withLogLevel(MoPubLog.LogLevel.DEBUG)
                    .withLegitimateInterestAllowed(false)
                    .build();

            MoPub.initializeSdk(getContext(), sdkConfiguration, new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {

                }
            });
        } catch(Exception e) {
            // Initialisation errors are only printed, so onCreated returns normally and load can
            // still be called.
            e.printStackTrace();
        }


    }

    @Override public void onPause() {
    }

    @Override public void onResume() {
    }

    @Override public void onDestroy() {
        if( adView != null ) {
            removeView(adView);
            adView.destroy();
            adView = null;
        }
    }
}
