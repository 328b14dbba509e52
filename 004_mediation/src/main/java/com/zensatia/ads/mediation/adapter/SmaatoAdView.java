/*
 * Shows a Smaato banner whose slot id can switch between two values. initView picks activeId over
 * id when activeId is set and the AdContext is in its active action state, and it maps the
 * banner's load, failure and click events to notifyLoaded, notifyFailed and notifyClicked. load
 * rebuilds the BannerView when that state has changed since the last load, adds it back at the
 * configured size, sets the GPS flag from the current location and requests a 320x50 ad.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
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
import com.zensatia.ads.mediation.common.Utils;

public class SmaatoAdView extends BaseAdView {
    private static final String TAG = "SmaatoAdView";

    protected BannerView adView;

    private String slotId;
    /**
     * The active state seen by the last load that had an activeId; it starts as false.
     */
    private boolean m_lastActiveState = false;

    public SmaatoAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        slotId = adctx.getExtraValue("id");
        String activeId = adctx.getExtraValue("activeId");
        if (!TextUtils.isEmpty(activeId) && adctx.isInActiveActionState()) {
            slotId = activeId;
        }
        adView = new BannerView(getContext());
        adView.setEventListener(new BannerView.EventListener() {
            @Override
            public void onAdLoaded(@NonNull BannerView bannerView) {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError) {
                notifyFailed();
            }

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
        });
    }

    public void load(AdContext adctx) {
        String activeId = adctx.getExtraValue("activeId");
        // Trace: with activeId set and the state going from false to true, the old view is
        // destroyed and initView then picks activeId, and going back rebuilds the view with id.
        // Without an activeId, the state is not recorded and the view is kept.
        if (!TextUtils.isEmpty(activeId) && (adctx.isInActiveActionState() != m_lastActiveState)) {
            m_lastActiveState = adctx.isInActiveActionState();
            if (adView != null) {
                adView.destroy();
                removeView(adView);
                adView = null;
            }
        }

        if (adView == null) {
            initView(adctx);
        }

        // Clearing first keeps exactly one BannerView as this view's child across repeated loads.
        removeAllViews();
        // The default is 320 by 50 converted by pxFromDP. A size extra that parseSize turns into a
        // Point replaces it, but the request below always asks for the 320x50 size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) Utils.pxFromDP(getContext(), 320), (int) Utils.pxFromDP(getContext(), 50));

        Point size = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if (size != null) {
            lp = new LinearLayout.LayoutParams(size.x, size.y);
        }
        addView(adView, lp);

        setGravity(Gravity.CENTER);

        Location location = Utils.getLocation(getContext());
        // User location, if available
        if (location != null) {
            // Set to true if you want to give consent for your user location to be used
            SmaatoSdk.setGPSEnabled(true);
        } else {
            // Set to false if you don't want user location to be used
            SmaatoSdk.setGPSEnabled(false);
        }

        adView.loadAd(slotId, BannerAdSize.XX_LARGE_320x50);

        notifyRequest();

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The view is removed and destroyed and the field is cleared, so a later load builds a
        // fresh BannerView through initView.
        if (adView != null) {
            removeView(adView);

            adView.destroy();
            adView = null;
        }
    }

    // Initializes the SDK only when given an Activity context
    public static void onInit(Context context, AdContext adctx) {
        Log.d(TAG, "onInit()");
        if (context instanceof Activity) {
            Application application = ((Activity) context).getApplication();
            String appId = adctx.getExtraValue("app.id");
            SmaatoSdk.init(application, appId);
        }
    }
}
