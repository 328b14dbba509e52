/*
 * Shows a banner through BravotraSDK inside this BaseAdView: onCreated initialises the SDK, then
 * each load releases any earlier banner, builds a fresh one through initView and starts its
 * request. The listener given at creation attaches the loaded banner view to this container and
 * reports loaded, click and failure events back through the base class notify methods. Pause and
 * resume are passed to the SDK, and onDestroy releases the current banner.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.bravotra.android.BravotraSDK;
import com.bravotra.android.BravotraSDK.MFXBanner;
import com.bravotra.android.BravotraSDK.MFXBannerListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

/**
 * Banner adapter over BravotraSDK; a new banner is created on every load.
 */
public class BravotraAdView extends BaseAdView {

    /**
     * Current banner. It is replaced on every load and set to null only by onDestroy, so a
     * non-null value here is the one that still needs releasing.
     */
    private MFXBanner banner;

    public BravotraAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        adctx.getExtraValue("app.id");
        adctx.getExtraValue("app.test");
        String slotId = adctx.getExtraValue("id");
        // Defaults of 320 by 50 go to createBanner unless the "size" extra parses to a Point, in
        // which case its x and y are used instead.
        int w = 320;
        int h = 50;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Point size = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if( size != null ){
            w = size.x;
            h = size.y;
            params = new LinearLayout.LayoutParams(w, h);
        }
        banner = BravotraSDK.createBanner(getContext(), w, h, slotId, new MFXBannerListener() {
            @Override
            public void onBannerLoaded(MFXBanner mfxBanner) {
                // The banner view is added to this container only once loading succeeds, and load
                // has already removed any previous child.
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

            @Override
            public void onBannerLoadFailed(MFXBanner mfxBanner, String s) {
                notifyFailed();
            }
        });
    }

    /**
     * Clears the previous banner view and releases the earlier banner object before creating a
     * new one.
     */
    public void load(AdContext adctx) {
        removeAllViews();
        if( banner != null ) {
            BravotraSDK.releaseBanner(banner);
        }
        initView(adctx);
        // loadBanner needs the banner that initView just assigned, so initView must run first; the
        // request is reported only after it has been started.
        setGravity(Gravity.CENTER);
        BravotraSDK.loadBanner(banner);
        notifyRequest();
    }


    @Override public void onCreated(AdContext adContext) {
        super.onCreated(adContext);
        BravotraSDK.init(getContext());
    }

    @Override public void onPause() {
        BravotraSDK.onPause(getContext());
    }
    @Override public void onResume() {
        BravotraSDK.onResume(getContext());
    }

    @Override public void onDestroy() {
        if( banner != null ) {
            // Clearing the field keeps a later load from releasing the same banner a second time.
            BravotraSDK.releaseBanner(banner);
            banner = null;
        }
    }
}
