/*
 * Shows Verizon Ads inline ads inside this ad view. The static onInit sets up the SDK with the
 * site id, turns on debug logging in test mode, and switches off location and COPPA. Each load
 * builds a new InlineAdFactory for the placement id with a single requested size, then asks it to
 * load. The factory's onLoaded posts to a handler, where showAd swaps the previous InlineAdView
 * for the new one and the load is reported. Errors from either listener report failure, clicks are
 * reported, and onDestroy drops pending posts and destroys the current ad.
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

import com.verizon.ads.ErrorInfo;
import com.verizon.ads.VASAds;
import com.verizon.ads.edition.StandardEdition;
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
     * Bound to the Looper of the thread that constructs the view, so work posted from onLoaded
     * runs on that thread.
     */
    private Handler m_handler = new Handler();

    public VMediaAdView(Context context) {
        super(context);
    }

    public void showAd(final AdContext adctx, final InlineAdView adView) {
        // Only a replacement needs cleanup: the old ad is detached and destroyed before the new
        // one takes its place; on the first call m_adView is null and this is skipped.
        if (m_adView != null) {
            removeAllViews();
            m_adView.destroy();
        }

        m_adView = adView;
        adView.setVisibility(View.VISIBLE);
        setGravity(Gravity.CENTER);

        // Falls back to WRAP_CONTENT when the size extra gives no point.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        String size = adctx.getExtraValue("size");
        Point pt = Utils.parseSize(getContext(), size, 1);
        if (pt != null) {
            params = new LinearLayout.LayoutParams(pt.x, pt.y);
        }

        adView.setLayoutParams(params);

        addView(m_adView);
    }

    private void initAdFactory(final AdContext adctx) {
        String pid = adctx.getExtraValue("id");

        Point pt = Utils.parseSize(adctx.getExtraValue("size"));
        // Requests 320x50 unless the size extra parses; for example, a point of (300, 250) changes
        // the single requested size to 300x250.
        AdSize adSize = new AdSize(320, 50);
        if (pt != null) {
            adSize.setWidth(pt.x);
            adSize.setHeight(pt.y);
        }

        List<AdSize> sizes = new ArrayList<AdSize>();
        sizes.add(adSize);
        // A new factory replaces m_adFactory on every load, so its listener captures that load's
        // adctx for sizing in showAd.
        m_adFactory = new InlineAdFactory(getContext(),
                pid, sizes, new InlineAdFactory.InlineAdFactoryListener() {
            @Override
            public void onLoaded(InlineAdFactory inlineAdFactory, final InlineAdView inlineAdView) {
                // The ad is attached through the handler instead of directly in the callback, so
                // the view changes run on the handler's thread.
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        VMediaAdView.this.showAd(adctx, inlineAdView);
                        notifyLoaded();
                    }
                });
            }

            @Override
            public void onCacheLoaded(InlineAdFactory inlineAdFactory, int i, int i1) {
                Log.i(TAG, "Inline ad factory cache loaded");
            }

            @Override
            public void onCacheUpdated(InlineAdFactory inlineAdFactory, int i) {
                Log.i(TAG, "Inline ad factory cache loaded");
            }

            @Override
            public void onError(InlineAdFactory inlineAdFactory, ErrorInfo errorInfo) {
                Log.w(TAG, errorInfo.toString());
                notifyFailed();
            }
        });
    }

    public void load(final AdContext adctx) {
        initAdFactory(adctx);

        // Errors here, as well as in the factory listener, report failure, and clicks reach
        // notifyClicked; the other events only log.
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
            public void onEvent(InlineAdView inlineAdView, String s, String s1, Map<String, Object> map) {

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
        });

        // Sent right after the request starts; success or failure comes later through the
        // listeners.
        notifyRequest();
    }

    @Override
    public void onCreated(final AdContext adctx) {
        super.onCreated(adctx);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable, so an onLoaded posted before destruction
        // cannot attach an ad afterwards.
        m_handler.removeCallbacksAndMessages(null);
        if (m_adView != null) {
            m_adView.destroy();
            m_adView = null;
        }

        removeAllViews();
    }

    public static void onInit(Context context, AdContext adContext) {
        String siteId = adContext.getExtraValue("app.id");
        String test = adContext.getExtraValue("app.test");

        if (Utils.isTrue(test)) {
            VASAds.setLogLevel(Log.DEBUG);
        }

        // Initialization uses the application context, so it is not tied to any one screen's
        // context.
        Application application = (Application) context.getApplicationContext();
        StandardEdition.initialize(application, siteId);
        // Location use and COPPA are set right after initialization, before any ad is loaded.
        VASAds.setLocationEnabled(false);
        VASAds.setCoppa(false);
    }
}
