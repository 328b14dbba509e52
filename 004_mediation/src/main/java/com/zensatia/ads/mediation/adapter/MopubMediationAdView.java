/*
 * Wraps a MoPub banner view as a BaseAdView in the same way as the plain MoPub adapter. The first
 * load builds the view from the "id" and optional "size" extras, and each load makes it the only
 * child, installs a new listener and starts loading. OnCreated starts the shared MoPub SDK setup
 * with the unit id, and onDestroy detaches and destroys the view.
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

public class MopubMediationAdView extends BaseAdView {
    private MoPubView adView;
    /**
     * Shared between load and the listener callbacks, so a listener's saved value goes stale once
     * any result has been handled.
     */
    private int reqId = 0;

    public MopubMediationAdView(Context context) {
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
                if (_reqId != reqId++) return;

                notifyLoaded();
            }

            @Override
            public void onBannerFailed(MoPubView arg0, MoPubErrorCode arg1) {
                // Load and failure use the same check: a listener captured at 3 forwards only
                // while the counter is 3, and every result, forwarded or not, bumps the counter.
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

        // Clears the container so the reused view has no parent when it is added back.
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
        // Only the view is released; the counter keeps its value, and the next load builds a fresh
        // view.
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
