/*
 * Shows an inline banner from the Verizon ads SDK. Each load builds a new InlineAdFactory for the
 * placement in the "id" extra, with one requested size: the "size" extra, or 320x50 when it is
 * missing. It then asks the factory to load, with a listener for the ad's later events. The
 * factory's onLoaded result is posted through a Handler, so showAd runs on the thread that
 * constructed this view. showAd destroys any previous ad before adding the new one. onInit
 * initializes the SDK with the site id and a data-privacy setting. onDestroy drops pending posts
 * and destroys the current ad.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.verizon.ads.DataPrivacy;
import com.verizon.ads.ErrorInfo;
import com.verizon.ads.VASAds;
import com.verizon.ads.inlineplacement.AdSize;
import com.verizon.ads.inlineplacement.InlineAdFactory;
import com.verizon.ads.inlineplacement.InlineAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VMediaAdView extends BaseAdView {
    private static final String TAG = VMediaAdView.class.getSimpleName();

    private InlineAdFactory m_adFactory;
    private InlineAdView m_adView;

    /**
     * The no-argument Handler is bound to the Looper of the thread that constructed this view.
     * That is the thread where showAd and notifyLoaded run.
     */
    private Handler m_handler = new Handler();

    public VMediaAdView(Context context) {
        super(context);
    }

    public void showAd(AdContext adctx, InlineAdView adView) {
        // The previous ad is removed and destroyed before it is replaced, so at most one
        // InlineAdView is held at a time.
        if (m_adView != null) {
            removeAllViews();
            m_adView.destroy();
        }

        m_adView = adView;
        adView.setVisibility(View.VISIBLE);

        setGravity(Gravity.CENTER);

        // The layout defaults to WRAP_CONTENT and is overridden when the "size" extra parses.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Point size = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if (size != null) {
            params = new LinearLayout.LayoutParams(size.x, size.y);
        }

        adView.setLayoutParams(params);
        addView(adView);
    }

    private void initAdFactory(AdContext adctx) {
        String placementId = adctx.getExtraValue("id");

        // This overload, without a context, sets the size requested from the SDK, which is
        // separate from the layout size in showAd. For example, a parsed 300 by 250 gives AdSize
        // 300x250, and a missing extra keeps 320x50.
        Point size = Utils.parseSize(adctx.getExtraValue("size"));
        AdSize adSize = new AdSize(320, 50);
        if (size != null) {
            adSize.setWidth(size.x);
            adSize.setHeight(size.y);
        }

        List<AdSize> adSizes = new ArrayList<>();
        adSizes.add(adSize);

        m_adFactory = new InlineAdFactory(getContext(), placementId, adSizes, new InlineAdFactory.InlineAdFactoryListener() {
            @Override
            public void onLoaded(InlineAdFactory inlineAdFactory, InlineAdView inlineAdView) {
                // The factory callback is moved onto the Handler's thread before the view
                // hierarchy is changed.
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAd(adctx, inlineAdView);
                        notifyLoaded();
                    }
                });
            }

            @Override
            public void onError(InlineAdFactory inlineAdFactory, ErrorInfo errorInfo) {
                Log.w(TAG, errorInfo.toString());
                // A factory error is reported straight away, with no Handler post.
                notifyFailed();
            }
        });
    }

    @Override
    public void load(AdContext adctx) {
        // A new factory is built on every load and replaces the earlier one.
        initAdFactory(adctx);
        m_adFactory.load(new InlineAdView.InlineAdListener() {
            @Override
            public void onError(InlineAdView inlineAdView, ErrorInfo errorInfo) {
                Log.w(TAG, errorInfo.toString());
                notifyFailed();
            }

            @Override
            public void onResized(InlineAdView inlineAdView) {
                Log.i(TAG, "onResized");
            }

            @Override
            public void onExpanded(InlineAdView inlineAdView) {
                Log.i(TAG, "onExpanded");
            }

            @Override
            public void onCollapsed(InlineAdView inlineAdView) {
                Log.i(TAG, "onCollaped");
            }

            @Override
            public void onClicked(InlineAdView inlineAdView) {
                Log.i(TAG, "onClicked");
                notifyClicked();
            }

            @Override
            public void onAdLeftApplication(InlineAdView inlineAdView) {
                Log.i(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdRefreshed(InlineAdView inlineAdView) {
                Log.i(TAG, "onAdRefreshed");
            }

            @Override
            public void onEvent(InlineAdView inlineAdView, String s, String s1, Map<String, Object> map) {
            }
        });
        notifyRequest();
    }


    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);
    }


    @Override
    public void onDestroy() {
        // Passing null removes every pending post, so a showAd queued before destroy never runs
        // afterwards.
        m_handler.removeCallbacksAndMessages(null);
        if (m_adView != null) {
            m_adView.destroy();
            m_adView = null;
        }
        removeAllViews();
    }


    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    public static void onInit(Context context, AdContext adContext) {
        String siteId = adContext.getExtraValue("app.id");
        String testMode = adContext.getExtraValue("app.test");

        // SDK debug logging is turned on only when the test flag is true.
        if (Utils.isTrue(testMode)) {
            // debug log
            VASAds.setLogLevel(Log.DEBUG);
        }

        VASAds.initialize((Application) context.getApplicationContext(), siteId);
        // Applied globally after initialize: COPPA is marked as not applying, and location use as
        // not authorized by the user.
        DataPrivacy.Builder dataPrivacyBuilder = new DataPrivacy.Builder();
        dataPrivacyBuilder.setCoppaApplies(false);
        dataPrivacyBuilder.setLocationUserAuthorized(false);
        VASAds.setDataPrivacy(dataPrivacyBuilder.build());
    }
}
