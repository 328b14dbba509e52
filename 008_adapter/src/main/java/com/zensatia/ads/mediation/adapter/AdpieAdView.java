/*
 * Wraps a banner view from the AdPie SDK for the mediation layer. The first load() builds the view
 * with its slot id from "id" and its size from "size", and adds it centered in this container.
 * Each load() starts the SDK with the "app.id" extra if it is not yet initialized, asks the view
 * for an ad and reports the request. Listener callbacks become loaded, failed and clicked
 * notifications.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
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

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        String size = adctx.getExtraValue("size");
        Point pt = Utils.parseSize(getContext(), size, 1);
        // Without a parsable size the view takes full width and wraps its height.
        if (pt != null) {
            lparams = new LinearLayout.LayoutParams(pt.x, pt.y);
        }
        adView.setLayoutParams(lparams);

        adView.setSlotId(slotId);

        adView.setAdListener(new AdView.AdListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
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

    @Override
    public void load(AdContext adctx) {
        if (adView == null) {
            initView(adctx);
        }

        // The SDK is started lazily on the first load; both branches then ask the same view for an
        // ad.
        if (!AdPieSDK.getInstance().isInitialized()) {
            String appId = adctx.getExtraValue("app.id");

            AdPieSDK.getInstance().initialize(getContext(), appId);
            adView.load();
        } else {
            adView.load();
        }

        notifyRequest();

    }

    @Override
    public void onDestroy() {
        // Detaches and destroys the view; the null check makes repeated calls do nothing.
        if (adView != null) {
            removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    /**
     * Pause and resume are not forwarded to the view.
     */
    @Override
    public void onPause() {}

    @Override
    public void onResume() {}
}
