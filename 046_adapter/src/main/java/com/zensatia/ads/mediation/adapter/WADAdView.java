/*
 * Shows a banner ad from the W SDK inside this mediation view and passes its load, failure and
 * click callbacks on to the base class notify methods. The banner is built on the first load from
 * the AdContext extras (app.id, id, app.test, type, size). Each load then starts a fetch and
 * reports the request. onInit sets up the SDK once with pub.id. onDestroy tears the banner down so
 * that the next load builds it again, and pause and resume go to the banner only while it exists.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.widget.LinearLayout;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;
import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.banner.BannerAdView;

public class WADAdView extends BaseAdView {

    private BannerAdView adView;

    public WADAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        String app_id = adctx.getExtraValue("app.id");
        String unit_id = adctx.getExtraValue("id");

        adView = new BannerAdView(this.getContext(), app_id, unit_id);
        String test = adctx.getExtraValue("app.test");
        // Test mode is on only when app.test is exactly "true". Calling equals on the literal also
        // covers a missing (null) value.
        adView.setTesting("true".equals(test));

        // type : ADAPTIVE_BANNER, ...
        String type = adctx.getExtraValue("type");
        // Only the exact value ADAPTIVE_BANNER turns adaptive sizing on. Any other or missing type
        // keeps the SDK default.
        if ("ADAPTIVE_BANNER".equals(type)) {
            adView.setAdaptive(true);
        }

        adView.setBannerAdListener(new BannerAdView.BannerAdListener() {
            @Override
            public void onBannerLoaded(BannerAdView bannerAd) {
                // If notifyLoaded throws, the load is reported as a failure and the exception does
                // not reach the SDK callback.
                try {
                    notifyLoaded();
                } catch (Exception e) {
                    notifyFailed();
                }
            }

            @Override
            public void onBannerFailed(BannerAdView bannerAd, WErrorCode errorCode) {
                // The SDK error code goes along as text. The catch above uses the form without an
                // argument.
                notifyFailed(errorCode.toString());
            }

            @Override
            public void onBannerExpanded(BannerAdView bannerAd) {

            }

            @Override
            public void onBannerCollapsed(BannerAdView bannerAd) {

            }

            @Override
            public void onBannerClicked(BannerAdView bannerAd) {
                notifyClicked();
            }
        });

        // fixed size if one is configured, otherwise full width and wrapped height
        String size = adctx.getExtraValue("size");
        Point p = DeviceUtil.parseSize(getContext(), size, 1);
        if (p != null) {
            // The parsed point is used directly as the layout width and height.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(p.x, p.y);
            adView.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            adView.setLayoutParams(lp);
        }
        this.addView(adView);

    }

    @Override
    public void load(AdContext adctx) {
        // initView runs only while adView is null, so on the first load or after onDestroy. Later
        // loads reuse the banner and ignore any changed extras.
        if (adView == null) {
            initView(adctx);
        }
        adView.loadAd();
        notifyRequest();
    }

    public static void onInit(Context context, AdContext adctx) {
        String pub_id = adctx.getExtraValue("pub.id");
        WSdk.init(context, pub_id);
        AdManager.enableMediationTracker(true);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // The banner is hidden and detached before it is destroyed. Clearing the field makes
            // pause, resume and destroy no-ops and lets load rebuild it.
            adView.setVisibility(GONE);
            this.removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }
}
