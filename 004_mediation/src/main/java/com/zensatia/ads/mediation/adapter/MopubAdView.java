/*
 * Wraps a MoPub banner view as a BaseAdView. Load builds the MoPubView once from the "id" and
 * "size" extras, re-adds it as the only child, installs a fresh listener and starts a load.
 * OnCreated starts the shared MoPub SDK setup with the same unit id. Load results pass through a
 * request counter, so only the first result after each load is reported.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class MopubAdView extends BaseAdView {
    private MoPubView adView;
    /**
     * Counts load and fail callbacks. Each listener remembers the value it saw when installed and
     * forwards results only while the two still match.
     */
    private int reqId = 0;

    public MopubAdView(Context context) {
        super(context);
    }


    private void initView(AdContext adctx) {
        String slotId = adctx.getExtraValue("id");
        adView = new MoPubView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Point s = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if (null != s) {
            lp = new LinearLayout.LayoutParams(s.x, s.y);
        }

        adView.setLayoutParams(lp);
        adView.setAdUnitId(slotId);

        setGravity(Gravity.CENTER);
    }

    private void initListener() {
        if (adView == null) return;
        final int _reqId = reqId;
        adView.setBannerAdListener(new MoPubView.BannerAdListener() {

            @Override
            public void onBannerLoaded(MoPubView banner) {
                // The post-increment compares before bumping. A listener installed at 0 forwards
                // its first result and moves the counter to 1. A second result then compares 0
                // with 1 and is dropped, moving it to 2, and the next load captures 2.
                if (_reqId != reqId++) return;

                notifyLoaded();
            }

            @Override
            public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {
                if (_reqId != reqId++) return;

                notifyFailed();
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
        });
    }

    public void load(AdContext adctx) {
        if (null == adView) {
            initView(adctx);
        }

        // Adding a view that already has a parent throws, so children are cleared before the same
        // view is added again on repeat loads.
        removeAllViews();
        addView(adView);
        initListener();

        adView.loadAd();
        this.notifyRequest();
    }

    @Override
    public void onCreated(AdContext adctx) {
        try {
            MopubAdapterConfiguration.initializeSdk(getContext(), adctx.getExtraValue("id"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (null != adView) {
            removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
