/*
 * Wraps a Smaato banner in this container so the mediation layer can request, show and tear down a
 * banner. load chooses the slot id, builds the banner on first use or after the active state
 * changes, sizes and attaches it, and requests the ad. The banner's listener forwards load,
 * failure and click events through the base notify methods. onDestroy releases the banner, and the
 * static onInit starts the SDK with the "app.id" extra and turns off the mediation tracker.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.SmaatoSdk;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;


public class SmaatoAdView extends BaseAdView {
    private static final String TAG = "SmaatoAdView";

    /**
     * The live banner: null before the first load, after onDestroy, and after a change of active
     * state; initView rebuilds it.
     */
    protected BannerView adView;
    private String slotId;
    /**
     * Compared in load with the context's current active state; a difference forces a new banner
     * so that initView can pick the slot id that matches the new state.
     */
    private boolean m_lastActiveState = false;

    public SmaatoAdView(Context context) {
        super(context);
    }

    /**
     * The slot id is chosen only here, so it stays fixed for the life of the banner. For example,
     * with id "A" and activeId "B", an active context gives slot "B" and an inactive one gives
     * slot "A".
     */
    private void initView(AdContext adctx) {

        slotId = adctx.getExtraValue("id");
        String activeSlotId = adctx.getExtraValue("activeId");
        if(!TextUtils.isEmpty(activeSlotId) && adctx.isInActiveActionState())
            slotId = activeSlotId;

        adView = new BannerView(getContext());
        adView.setEventListener(new BannerView.EventListener() {
            @Override
            public void onAdImpression(@NonNull BannerView bannerView) {

            }

            @Override
            public void onAdClicked(@NonNull BannerView bannerView) {
                notifyClicked();
            }

            @Override
            public void onAdTTLExpired(@NonNull BannerView bannerView) {

            }

            @Override
            public void onAdLoaded(@NonNull BannerView bannerView) {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError) {
                notifyFailed();
            }
        });
    }

    public void load(AdContext adctx) {


        String activeSlotId = adctx.getExtraValue("activeId");
        String bannerType = adctx.getExtraValue("type");
        // The active state matters only when an alternate slot exists. Destroying the banner makes
        // the null check below rebuild it with the other slot id.
        if(!TextUtils.isEmpty(activeSlotId)) {
            if(adctx.isInActiveActionState() != m_lastActiveState) {
                m_lastActiveState = adctx.isInActiveActionState();
                if (adView != null) {
                    adView.destroy();
                    removeView(adView);
                    adView = null;
                }
            }
        }

        if(adView == null)
            initView(adctx);
        // Detaches a reused banner from this container, so the addView below does not fail on a
        // child that already has a parent.
        removeAllViews();

        // Defaults to 320x50 dp converted to pixels; a non-null parse of the "size" extra replaces
        // it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DeviceUtil.pxFromDP(getContext(), 320), (int) DeviceUtil.pxFromDP(getContext(), 50));
        Point size = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if(size != null)
            params = new LinearLayout.LayoutParams(size.x, size.y);

        addView(adView, params);

        setGravity(Gravity.CENTER);

        // The GPS flag is set again on each load, depending on whether DeviceUtil returns a
        // location at that moment.
        final Location location = DeviceUtil.getLocation(getContext());
        if(location != null) {
            SmaatoSdk.setGPSEnabled(true);
        } else{
            SmaatoSdk.setGPSEnabled(false);
        }

        // Any type other than "MEDIUM_RECTANGLE", including a missing one, requests 320x50. The
        // view size above comes separately from the "size" extra.
        BannerAdSize adSize = BannerAdSize.XX_LARGE_320x50;
        if(!TextUtils.isEmpty(bannerType) && "MEDIUM_RECTANGLE".equals(bannerType)) {
            adSize = BannerAdSize.MEDIUM_RECTANGLE_300x250;
        }

        adView.loadAd(slotId, adSize);

        // Reported as soon as the request is issued, before any result arrives.
        notifyRequest();
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Detaches and destroys the banner; the next load builds a new one.
     */
    public void onDestroy() {
        if(adView != null) {
            removeView(adView);
            adView.destroy();
            adView = null;
        }
    }


    /**
     * Any exception from the cast or from the SDK init is swallowed, so the mediation tracker is
     * disabled even if init fails.
     */
    public static void onInit(Context context, AdContext adctx) {
        Log.d(TAG, "onInit()");
        try {
            Application app = (Application)context.getApplicationContext();

            String appId = adctx.getExtraValue("app.id");
            SmaatoSdk.init(app, appId);

        } catch(Exception e) {}

        AdManager.enableMediationTracker(false);

    }
}
