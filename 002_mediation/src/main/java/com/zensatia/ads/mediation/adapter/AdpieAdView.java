/*
 * Wraps an AdPie banner AdView in the BaseAdView container. The first load builds the view from
 * the "id" and "size" extras. Each load calls the SDK's load and then notifyRequest, and SDK
 * callbacks become notifyLoaded, notifyFailed and notifyClicked. The static onInit initializes the
 * shared AdPieSDK with "app.id" when it is not yet initialized.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.AdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class AdpieAdView extends BaseAdView {

    private AdView adView;

    public AdpieAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        String slotId = adctx.getExtraValue("id");

        adView = new AdView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a parsed size the view keeps full width and wrapped height.
        Point asize = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if (asize != null) {
            layoutParams = new LinearLayout.LayoutParams(asize.x, asize.y);
        }
        adView.setLayoutParams(layoutParams);

        adView.setSlotId(slotId);
        adView.setAdListener(new AdView.AdListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(int code) {
                notifyFailed();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        });

        setGravity(Gravity.CENTER);
        addView(adView);
    }

    public void load(AdContext adctx) {
        if (adView == null) {
            initView(adctx);
        }

        adView.load();
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        // Detaches the view before destroying it; clearing adView makes the next load rebuild it.
        if (adView != null) {
            removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Pause and resume are not forwarded to the AdPie view.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    /**
     * Initialization is skipped once isInitialized reports true, so repeated calls do nothing.
     */
    public static void onInit(Context cxt, AdContext adctx) {
        AdPieSDK sdk = AdPieSDK.getInstance();
        if (!sdk.isInitialized()) {
            String appId = adctx.getExtraValue("app.id");

            sdk.initialize(cxt, appId);
        }
    }
}
