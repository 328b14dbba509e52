/*
 * Wraps an Audience Network banner AdView inside the mediation base view. load builds the banner
 * once, from the context's "id" and "size" extras, and makes it the only child. It then starts a
 * load and passes the SDK's error, loaded and click callbacks to the base class's notify methods.
 * onDestroy releases the banner, so the next load builds a new one. The static onInit starts the
 * SDK if needed and turns off the mediation tracker.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class FacebookAdView extends BaseAdView {

    private final static String TAG = "FacebookAdView";

    public FacebookAdView(Context context) {
        super(context);
    }

    private AdView m_view;

    /**
     * Called only from load, and only while m_view is null, so later changes to the "id" or "size"
     * extras take effect only after onDestroy clears m_view.
     */
    private void initView(final AdContext adctx) {

        String appkey = adctx.getExtraValue("app.id");
        String key = adctx.getExtraValue("id");

        // Stays at the 90-height banner when p is null or its height is not 50, 90 or 250; for
        // example, a parsed height of 100 keeps BANNER_HEIGHT_90.
        AdSize size = AdSize.BANNER_HEIGHT_90;
        LinearLayout.LayoutParams layoutParams = null;

        Point p = DeviceUtil.parseSize(adctx.getExtraValue("size"));
        // Full width, with the height taken from the banner's content.
        layoutParams = new LinearLayout.LayoutParams(AdView.LayoutParams.MATCH_PARENT, AdView.LayoutParams.WRAP_CONTENT);

        // pick the banner size matching the requested height
        if(p!=null) {
            if(p.y==50) {
                size = AdSize.BANNER_HEIGHT_50;
            }else if(p.y==90) {
                size = AdSize.BANNER_HEIGHT_90;
            }else if(p.y==250) {
                size = AdSize.RECTANGLE_HEIGHT_250;
            }
        }


        // The placement comes from the "id" extra and the size from the height match above.
        m_view = new AdView(getContext(),
                key,
                size
                );

        if(layoutParams!=null) {
            m_view.setLayoutParams(layoutParams);
        }
    }




    @Override
    public void load(final AdContext adctx) {


        if(m_view == null) {
            initView(adctx);
        }

        // Clearing this container first detaches m_view from it, so a repeated load can re-add the
        // same view without it already having a parent.
        removeAllViews();
        addView(m_view);

        // The listener is attached through the load config on each call, and impression callbacks
        // are ignored.
        m_view.loadAd(m_view.buildLoadAdConfig().withAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("FacebookAdView", "onError: " + adError.getErrorMessage());
                notifyFailed();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                notifyLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                notifyClicked();
            }

        }).build());

        notifyRequest();
    }

    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {

        // destroy frees the SDK's resources, and the null lets the next load rebuild the view
        // through initView.
        if(m_view != null) {
            m_view.destroy();
            removeView(m_view);
            m_view = null;
        }

    }



    static public void onInit(Context c, AdContext adctx) {


        // The guard keeps initialization to once per process; integration errors are set to be
        // reported through callbacks only on that first initialization.
        if (!AudienceNetworkAds.isInitialized(c)) {
            AudienceNetworkAds.initialize(c);
            AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        }

        AdManager.enableMediationTracker(false);
    }
}
