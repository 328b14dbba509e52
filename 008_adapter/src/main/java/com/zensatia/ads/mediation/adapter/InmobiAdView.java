/*
 * Shows an InMobi banner in this BaseAdView: onCreated initialises the InMobi SDK with the
 * "app.id" extra, and the first load creates one InMobiBanner for the numeric "id" extra, sizes it
 * and adds it. Every load, including later ones on the same banner, installs a new event listener
 * and calls load, so loaded, failed and clicked events reach the base class notify methods. Pause
 * and resume are passed to the banner, and onDestroy removes it so the next load builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.Map;

public class InmobiAdView extends BaseAdView {

    private InMobiBanner m_view;

    public InmobiAdView(Context context) {
        super(context);
    }

    /**
     * Converts dp to pixels using the display density. For example, 50 dp at density 2.0 gives 100
     * px, and the int cast drops any fraction.
     */
    private int getPixels(int dipValue)
    {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dipValue,
                r.getDisplayMetrics()
        );
        return px;
    }

    public void initView(AdContext adctx) {
        String slotId = adctx.getExtraValue("id");

        // The slot id must parse as a long; a missing or non-numeric value makes Long.parseLong
        // throw NumberFormatException out of load.
        m_view = new InMobiBanner(getContext(), Long.parseLong(slotId));
        m_view.disableHardwareAcceleration();
        // The default size is 320 by 50 dp converted to pixels. A "size" extra that parses to a
        // Point replaces both dimensions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getPixels(320), getPixels(50));
        Point size = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if( size != null ){
            params = new LinearLayout.LayoutParams(size.x, size.y);
        }
        m_view.setLayoutParams(params);

        setGravity(Gravity.CENTER);

        addView(m_view);

    }

    /**
     * Called on each load so the banner always carries a fresh listener. Only load success, load
     * failure and click are forwarded; the other callbacks just defer to the base listener.
     */
    private void resetListener() {
        m_view.setListener(new BannerAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                super.onAdLoadSucceeded(inMobiBanner);
                notifyLoaded();
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onAdLoadFailed(inMobiBanner, inMobiAdRequestStatus);
                notifyFailed();
            }

            @Override
            public void onAdClicked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onAdClicked(inMobiBanner, map);
                notifyClicked();
            }

            @Override
            public void onAdDisplayed(InMobiBanner inMobiBanner) {
                super.onAdDisplayed(inMobiBanner);
            }

            @Override
            public void onAdDismissed(InMobiBanner inMobiBanner) {
                super.onAdDismissed(inMobiBanner);
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                super.onUserLeftApplication(inMobiBanner);
            }

            @Override
            public void onRewardsUnlocked(InMobiBanner inMobiBanner, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiBanner, map);
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                super.onRequestPayloadCreated(bytes);
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            }
        });
    }

    public void load(AdContext adctx) {
        // The banner is created once and reused. Only onDestroy clears it, so a later load
        // rebuilds it from the AdContext given at that time.
        if( m_view == null ) {
            initView(adctx);
        }
        resetListener();
        m_view.load();
        notifyRequest();
    }


    @Override public void onCreated(AdContext adctx) {
        String appId = adctx.getExtraValue("app.id");
        InMobiSdk.init(getContext(), appId);
    }

    @Override public void onPause() {
        if( m_view != null ) {
            m_view.pause();
        }
    }

    @Override public void onResume() {
        if( m_view != null ) {
            m_view.resume();
        }
    }

    @Override public void onDestroy() {
        if( m_view != null ) {
            removeView(m_view);
            m_view = null;
        }
    }

}
