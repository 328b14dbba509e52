/*
 * Wraps an AppLovin MAX banner inside this layout and passes its load, click and failure callbacks
 * on to the inherited notify methods. load builds the banner on first use from the AdContext
 * extras "id", "type" and "size", then starts a load and reports a request. onDestroy detaches and
 * destroys the banner and clears the field, so the next load builds a fresh one. The static onInit
 * sets the SDK mediation provider, starts SDK initialization and then turns the mediation tracker
 * off.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class ApplovinAdView extends BaseAdView {
    @SuppressWarnings("unused")
    private static final String TAG = ApplovinAdView.class.getSimpleName();
    /**
     * The current banner; null before the first load and again after onDestroy.
     */
    private MaxAdView m_bannerView;

    public ApplovinAdView(Context context) {
        super(context);
    }

    private void initView(final AdContext adctx) {
        final String unitId = adctx.getExtraValue("id");

        // A banner already present is detached and destroyed before its replacement is added, so
        // this layout holds at most one banner.
        if (m_bannerView != null) {
            removeView(m_bannerView);
            m_bannerView.destroy();
            m_bannerView = null;
        }

        m_bannerView = new MaxAdView(unitId, getContext());

        m_bannerView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                notifyLoaded();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                notifyClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A null error still reports a failure, with a fixed message in place of the SDK
                // text.
                notifyFailed(error != null ? error.getMessage() : "UNKNOWN_ERROR");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                notifyFailed(error != null ? error.getMessage() : "DISPLAY_ERROR");
            }
        });

        String type = adctx.getExtraValue("type");
        // Only the exact type ADAPTIVE_BANNER sets the adaptive extra; a missing or different type
        // keeps the standard banner.
        if (!TextUtils.isEmpty(type) && "ADAPTIVE_BANNER".equals(type)) {
            m_bannerView.setExtraParameter("adaptive_banner", "true");
        }

        // Full width and content height are the defaults, kept when "size" is missing or does not
        // parse.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        final String sizeStr = adctx.getExtraValue("size");
        // The plain parse is used only to test for a size and read the sign of each side;
        // non-negative sides take their value from the context overload. For example, a parse of
        // (-1, 50) keeps width -1 (MATCH_PARENT) and takes height from result.y.
        Point size = DeviceUtil.parseSize(sizeStr);
        if (size != null) {
            Point result = DeviceUtil.parseSize(getContext(), sizeStr, 1);
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Negative values are layout constants and are used as they are
            if (size.x < 0)
                width = size.x;
            else
                width = result.x;
            if (size.y < 0)
                height = size.y;
            else
                height = result.y;
            layoutParams.width = width;
            layoutParams.height = height;
        }
        // Centers the banner within this layout and centers the ad content within the banner.
        layoutParams.gravity = Gravity.CENTER;
        m_bannerView.setGravity(Gravity.CENTER);

        addView(m_bannerView, layoutParams);
    }

    @Override
    public void load(AdContext adctx) {
        // The banner is built only on the first load, so later calls reuse the first AdContext's
        // id, type and size and ignore the extras they pass.
        if (m_bannerView == null) {
            initView(adctx);
        }
        m_bannerView.loadAd();
        notifyRequest();
    }

    @Override
    public void onCreated(AdContext adctx) {}

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if (m_bannerView != null) {
            removeView(m_bannerView);
            m_bannerView.destroy();
            m_bannerView = null;
        }
    }

    /**
     * SDK setup errors are printed and swallowed, and the tracker is turned off either way; the
     * empty callback means nothing waits for initialization to finish.
     */
    public static void onInit(final Context context, final AdContext adctx) {
        try {
            AppLovinSdk.getInstance(context).setMediationProvider("max");
            AppLovinSdk.initializeSdk(context, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdManager.enableMediationTracker(false);
    }
}
