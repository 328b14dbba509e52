/*
 * Shows one SDK banner inside this view and reports request, load, failure and click to the
 * mediation base class. load builds the banner on first use through initView, passes the device
 * location to the SDK and requests an ad. The loaded callback then attaches the banner's view
 * here. onDestroy releases the banner and clears the field, so a later load builds a fresh one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravotra.android.BravotraSDK;
import com.bravotra.android.BravotraSDK.MFXBanner;
import com.bravotra.android.BravotraSDK.MFXBannerListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

/**
 * Banner ad adapter that wraps one Bravotra banner and forwards its load, fail and click events to
 * the mediation layer.
 */
public class BravotraAdView extends BaseAdView {

    /**
     * Null before the first load and after onDestroy; load tests this to decide whether initView
     * must build a banner.
     */
    private MFXBanner banner;
    public BravotraAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {

        adctx.getExtraValue("app.id");
        adctx.getExtraValue("app.test");
        String adspaceId = adctx.getExtraValue("id");

        // default size
        int w = 320;
        int h = 50;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        String extraSize = adctx.getExtraValue("size");
        // When no size is parsed, the 320x50 default is kept; otherwise the banner is created at
        // the parsed width and height.
        Point szDev = DeviceUtil.parseSize(getContext(), extraSize, 1);
        if( null != szDev) {
            w = szDev.x;
            h = szDev.y;
            layoutParams = new LinearLayout.LayoutParams(w, h);
        }

        banner = BravotraSDK.createBanner(getContext(), w, h, adspaceId, new MFXBannerListener() {
            @Override
            public void onBannerLoadFailed(MFXBanner mfxBanner, String s) {
               notifyFailed();
            }

            @Override
            public void onBannerLoaded(MFXBanner mfxBanner) {
                // The banner's view is attached only once an ad has arrived, so the container
                // stays empty between load clearing it and this callback.
                BravotraSDK.addBannerViewTo(mfxBanner, BravotraAdView.this);
                notifyLoaded();
            }

            @Override
            public void onBannerShown(MFXBanner mfxBanner) {

            }

            @Override
            public void onBannerClosed(MFXBanner mfxBanner) {

            }

            @Override
            public void onBannerFinished(MFXBanner mfxBanner) {

            }

            @Override
            public void onBannerClicked(MFXBanner mfxBanner, String s) {
                notifyClicked();
            }
        });
    }

    public void load(AdContext adctx) {
        removeAllViews();
        if(null == banner) {
            initView(adctx);
        }

        setGravity(Gravity.CENTER);

        // Location is set through static SDK setters before the request is made; the native
        // adapter calls the same setters.
        final Location location = DeviceUtil.getLocation(getContext());
        if(null != location) {
            BravotraSDK.setLatitude(location.getLatitude());
            BravotraSDK.setLongitude(location.getLongitude());
        }

        BravotraSDK.loadBanner(banner);

        notifyRequest();
    }

    public void onCreated(AdContext adContext) {
        super.onCreated(adContext);

        BravotraSDK.init(getContext());
    }

    public void onDestroy() {
        // The guard lets onDestroy run more than once, and clearing the field makes a later load
        // rebuild the banner.
        if(null != banner) {
            removeAllViews();
            BravotraSDK.releaseBanner(banner);
            banner = null;
        }
    }

    public void onPause() {
        BravotraSDK.onPause(getContext());
    }

    public void onResume() {
        BravotraSDK.onResume(getContext());
    }


    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }
}
