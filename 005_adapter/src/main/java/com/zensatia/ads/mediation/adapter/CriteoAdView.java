/*
 * Wraps a Criteo banner as a mediation ad view. The first load initializes the SDK with the
 * "pub.id" extra, builds the banner from the "id" and "size" extras, adds it to this layout and
 * requests an ad. Later loads reuse that banner and only request again. Listener callbacks turn
 * Criteo events into the base class's loaded, failed and clicked notifications. onDestroy releases
 * the banner and clears the field, so the next load rebuilds it.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.criteo.publisher.CriteoBannerAdListener;
import com.criteo.publisher.CriteoBannerView;
import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.model.AdSize;
import com.criteo.publisher.model.BannerAdUnit;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class CriteoAdView extends BaseAdView {
    private CriteoBannerView m_view;

    public CriteoAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        String id = adctx.getExtraValue("id");
        // 320x50 is used whenever DeviceUtil.parseSize returns null for the "size" extra, for
        // example when the extra is absent.
        AdSize asz = new AdSize(320, 50);
        Point area = DeviceUtil.parseSize(adctx.getExtraValue("size"));
        if (area != null) {
            asz = new AdSize(area.x, area.y);
        }

        BannerAdUnit adUnit = new BannerAdUnit(id, asz);
        // load depends on this assignment, since it calls loadAd on the field right after initView
        // returns.
        m_view = (new CriteoBannerView(getContext(), adUnit));

        String test_mode = adctx.getExtraValue("app.test");
        if ("true".equals(test_mode)) {
        }
        m_view.setCriteoBannerAdListener(new CriteoBannerAdListener() {
            @Override
            public void onAdReceived(@NonNull CriteoBannerView criteoBannerView) {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToReceive(@NonNull CriteoErrorCode criteoErrorCode) {
                // The failure reason is the error enum's constant name, or a fixed fallback string
                // when no code arrives.
                notifyFailed(criteoErrorCode != null ? criteoErrorCode.name() : "UNKNOW_ERROR");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        });
    }

    @Override
    public void load(AdContext adctx) {
        // The banner is detached and re-added only when it has to be rebuilt; a reused view stays
        // attached.
        if (m_view == null) {
            // Clears any earlier children so the new banner is the only child of this layout.
            removeAllViews();
            // SDK initialization has to come before the banner is built, and any exception is
            // caught so the view is still created and loaded.
            try {
                String pub = adctx.getExtraValue("pub.id");
                CriteoInitializer.init(getContext(), pub);
            } catch (Exception exx) {
            }
            initView(adctx);
            ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The layout size comes from a different parseSize overload, which takes the context
            // and a factor of 1. A null result keeps full width and wrap-content height.
            Point size = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
            if (size != null) {
                lp = new LinearLayout.LayoutParams(size.x, size.y);
            }
            addView(m_view, lp);
        }

        m_view.loadAd();
        // The request notification fires after loadAd has been called, on the first load and on
        // every reuse.
        notifyRequest();
    }

    @Override
    public void onCreated(AdContext adctx) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // The null check makes a second destroy, or a destroy before any load, do nothing.
        if (m_view != null) {
            m_view.destroy();
            removeView(m_view);
            m_view = null;
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        // onInit lets the host set up the SDK before any view loads, and it also switches on the
        // mediation tracker.
        AdManager.enableMediationTracker(true);
        String pub = adctx.getExtraValue("pub.id");
        CriteoInitializer.init(context, pub);
    }
}
