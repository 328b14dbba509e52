/*
 * Wraps a native ad SDK as a mediation banner view that draws its settings from AdContext extras.
 * The first load builds an inner BannerView with the slot id, colors, CTA texts and rolling
 * interval. Every load then checks a per-slot frequency limit and a click guard, both based on
 * timestamps kept in Preference, before the BannerView requests a new NativeAd. The listener shows
 * the ad and reports loaded, failed, clicked and rewarded events to the base class. Pause, resume
 * and destroy are passed on to the current NativeAd, and onInit sets up the SDK once from an
 * Activity context.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensatia.ads.gmarket.GMError;
import com.zensatia.ads.gmarket.GMSdk;
import com.zensatia.ads.gmarket.nativeAd.NativeAd;
import com.zensatia.ads.gmarket.nativeAd.NativeAdView;
import com.zensatia.ads.gmarket.nativeAd.NativeAdViewBinder;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.RewardSession;
import com.zensatia.ads.mediation.adapter.gmarket.R;
import com.zensatia.ads.mediation.util.DeviceUtil;
import com.zensatia.ads.mediation.util.Preference;

public class GMarketAdView extends BaseAdView {
    private static final String TAG = "GMarketAdView";
    /**
     * Banner height in dp, converted to pixels in load; BANNER_MRECT uses a fixed 300x250 dp
     * instead.
     */
    private static final int HEIGHT_IN_DP = 100;

    /**
     * Holds at most one live NativeAd; the layout is picked by ad type and the colors are parsed
     * once in the constructor.
     */
    class BannerView extends FrameLayout {
        private int m_bgcolor = Color.WHITE;
        /**
         * A value of 0 means no color was given, so show leaves the layout's own CTA background
         * and text color alone.
         */
        private int m_ctaBgColor = 0;
        private int m_ctaTxtColor = 0;
        private AdType m_adType;
        private String m_slotId;
        private Context m_context;
        private String m_ctaRewardAvailable;
        private String m_ctaRewardNotAvailable;
        private NativeAdViewBinder m_viewBinder;
        private NativeAd m_nativeAd;
        private NativeAdView m_view;
        private NativeAd.AdListener m_nativeAdListener;
        /**
         * Cleared by loadAd and set by onRewarded, so each loaded ad can grant at most one reward.
         */
        private boolean m_rewarded = false;
        private long m_rollingInterval = 0;

        public BannerView(@NonNull Context context, AdType adType, String slotId, String bgcolor,
                          String ctaBgColor, String ctaTxtColor, long rollingInterval,
                          String ctaRewardAvailable, String ctaRewardNotAvailable) {
            super(context);
            m_context = context;
            m_adType = adType;
            if (m_adType == AdType.BANNER_MRECT)
                init(R.layout.gmarket_ad_mrect);
            else
                init(R.layout.gmarket_ad);

            // Color.parseColor throws on malformed input; the exception is swallowed and the
            // default is kept (white for the background, 0 for the CTA colors).
            try {
                if (bgcolor!=null)
                    m_bgcolor = Color.parseColor(bgcolor);
            }
            catch (Exception ex)
            {}

            try {
                if (ctaBgColor!=null)
                    m_ctaBgColor = Color.parseColor(ctaBgColor);
            }
            catch (Exception ex)
            {}

            try {
                if (ctaTxtColor!=null)
                    m_ctaTxtColor = Color.parseColor(ctaTxtColor);
            }
            catch (Exception ex)
            {}
            m_rollingInterval = rollingInterval;
            m_slotId = slotId;
            m_ctaRewardAvailable = ctaRewardAvailable;
            m_ctaRewardNotAvailable = ctaRewardNotAvailable;
        }

        public AdType getAdType() {
            return m_adType;
        }

        public String getSlotId() {
            return m_slotId;
        }

        private void init(int layout) {
            // The SDK fills these view ids when it builds the ad view, so each layout named in the
            // constructor must contain all four ids.
            m_viewBinder = new NativeAdViewBinder.Builder(layout)
                    .titleResId(R.id.native_ad_title)
                    .imageResId(R.id.native_ad_image)
                    .priceResId(R.id.native_ad_price)
                    .ctaResId(R.id.native_ad_cta)
                    .build();
        }

        /**
         * Uses the view that the SDK built from the binder; if the layout lacks the cont or
         * cta_text ids, findViewById returns null and the call throws, which the load listener
         * reports as a failure.
         */
        public void show(NativeAd nativeAd) {
            setVisibility(VISIBLE);
            NativeAdView adView = nativeAd.getAdView();
            m_view = adView;
            View cont = adView.findViewById(R.id.cont);
            cont.setBackgroundColor(m_bgcolor);
            View cta = adView.findViewById(R.id.native_ad_cta);
            if (m_ctaBgColor != 0)
                cta.setBackground(makeSelector(m_ctaBgColor));
            TextView ctaText = adView.findViewById(R.id.cta_text);
            if (!TextUtils.isEmpty(m_ctaRewardAvailable))
                ctaText.setText(m_ctaRewardAvailable);
            if (m_ctaTxtColor != 0)
                ctaText.setTextColor(m_ctaTxtColor);
            // Replaces the reference with the ad delivered by the listener, so later pause, resume
            // and destroy calls reach that ad.
            m_nativeAd = nativeAd;
            removeAllViews();
            addView(nativeAd.getAdView());
        }

        public boolean isRewarded() {
            return m_rewarded;
        }

        public void onRewarded() {
            // Before the first show there is no view to relabel, and the reward flag stays false.
            if (m_view == null)
                return;
            TextView ctaText = m_view.findViewById(R.id.cta_text);
            if (!TextUtils.isEmpty(m_ctaRewardNotAvailable))
                ctaText.setText(m_ctaRewardNotAvailable);
            m_rewarded = true;
        }

        /**
         * Every call destroys the previous NativeAd, then creates a new one in its place.
         */
        public void loadAd(NativeAd.AdListener listener) {
            // Reset before the request so the next ad can grant a reward again.
            m_rewarded = false;
            if (m_nativeAd != null)
                m_nativeAd.destroy();
            m_nativeAd = new NativeAd(m_context, m_slotId, m_viewBinder);
            m_nativeAd.setAdListener(listener);
            m_nativeAd.setRollingInterval(m_rollingInterval);
            m_nativeAd.loadAd();
        }

        private StateListDrawable makeSelector(int normalColor) {
            StateListDrawable states = new StateListDrawable();

            // The copy is mutated so the tint does not change other users of the shared drawable
            // resource; two copies are made because the normal and pressed tints differ.
            Drawable normalBG = getResources().getDrawable(R.drawable.gm_cta_bg_round).getConstantState().newDrawable().mutate();
            normalBG.setTint(normalColor);

            // Selected color keeps the RGB but halves the alpha
            long alpha =  ((normalColor&0xff000000L)>>25) << 24;
            // Example: 0xFF336699 sign-extends to long, the mask leaves 0xFF000000, >>25 gives
            // 0x7F, <<24 gives 0x7F000000, so selectedColor is 0x7F336699.
            int selectedColor = (normalColor&0x00ffffff) | ((int)(alpha));
            Drawable selectedBG = getResources().getDrawable(R.drawable.gm_cta_bg_round).getConstantState().newDrawable().mutate();
            selectedBG.setTint(selectedColor);
            // StateListDrawable uses the first state that matches, so the empty default state must
            // be added last.
            states.addState(new int[]{android.R.attr.state_pressed}, selectedBG);
            // Focused state uses the selected background
            states.addState(new int[]{android.R.attr.state_focused}, selectedBG);
            // Selected state uses the selected background
            states.addState(new int[]{android.R.attr.state_selected}, selectedBG);
            // Default state
            states.addState(new int[] { }, normalBG);
            return states;
        }

        public void pause() {
            if (m_nativeAd != null)
                m_nativeAd.pause();
        }

        public void resume() {
            if (m_nativeAd != null)
                m_nativeAd.resume();
        }
        public void destroy()
        {
            if (m_nativeAd != null)
                m_nativeAd.destroy();
        }
    }

    /**
     * Null until the first load and again after onDestroy; load rebuilds it when it is null.
     */
    private BannerView m_view;
    private long m_clickGuardTimeSec = 0;

    public GMarketAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {

        String slotId = adctx.getExtraValue("id");
        adctx.getExtraValue("app.test");

        // Long.parseLong throws on a null or non-numeric value, so a missing setting turns the
        // click guard off.
        String cguardTime = adctx.getExtraValue("click_guard_time");
        try {
            m_clickGuardTimeSec = Long.parseLong(cguardTime);
        } catch (Exception ex) {
            m_clickGuardTimeSec = 0;
        }
        String bgcolor = adctx.getExtraValue("bgcolor");
        String ctaBgColor = adctx.getExtraValue("cta_bgcolor");
        String ctaTxtColor = adctx.getExtraValue("cta_txtcolor");
        String ctaRewardAvailable = adctx.getExtraValue("cta_reward_available");
        String ctaRewardNotAvailable = adctx.getExtraValue("cta_reward_not_available");
        long rollingInterval = 0;
        try {
            // A missing or invalid value keeps 0 as the rolling interval passed to the SDK.
            rollingInterval = Long.parseLong(adctx.getExtraValue("rolling_interval"));
        } catch (Exception ex) {
        }
        m_view = new BannerView(getContext(), adctx.getAdType(), slotId, bgcolor, ctaBgColor, ctaTxtColor, rollingInterval,
                ctaRewardAvailable, ctaRewardNotAvailable);
        // Hidden until an ad is shown
        m_view.setVisibility(GONE);
        setGravity(Gravity.CENTER);

    }

    @Override
    public void load(AdContext adctx) {
        // The view and its colors are built only on the first load; later loads reuse them but
        // read the slot id and frequency limit again.
        if (m_view == null) {
            initView(adctx);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT /*width*/, (int)DeviceUtil.pxFromDP(getContext(), HEIGHT_IN_DP)/*height*/);
            if (m_view.getAdType() == AdType.BANNER_MRECT)
                params = new LinearLayout.LayoutParams(
                        (int)DeviceUtil.pxFromDP(getContext(), 300) /*width*/, (int)DeviceUtil.pxFromDP(getContext(), 250)/*height*/);
            addView(m_view, params);
        }

        final String slotId = adctx.getExtraValue("id");
        // Example: slot "abc" gives "GMARKET_LAST_LOADING_TIME__abc", with a double underscore
        // because the prefix already ends in one.
        final String lastLoadingTimeKey = String.format("%s_%s", "GMARKET_LAST_LOADING_TIME_", slotId);
        final String lastClickTimeKey = String.format("%s_%s", "GMARKET_LAST_CLICK_TIME_", slotId);

        String frequencyLimitStr = adctx.getExtraValue("frequency_limit");
        long frequencyLimitSec = 0;
        try {
            frequencyLimitSec = Long.parseLong(frequencyLimitStr);
        } catch (Exception ex) {
        }

        // Example: a limit of 60 and a last load 30 s ago gives elapsed 30000 < 60000, so the load
        // fails. A slot with no stored time reads 0, so its first load passes.
        if (frequencyLimitSec > 0) // check frequency
        {
            long lastLoadingTime = Preference.getLongValue(getContext(), lastLoadingTimeKey, 0);
            long now = System.currentTimeMillis();
            long elapsed = now - lastLoadingTime;
            if (elapsed < (frequencyLimitSec)*1000) {
                notifyFailed("Frequency Limit");
                return;
            }
        }

        if (m_clickGuardTimeSec > 0) // check click guard
        {
            // Blocks new loads for m_clickGuardTimeSec seconds after the last click on this slot.
            long lastClickTime = Preference.getLongValue(getContext(), lastClickTimeKey, 0);
            long now = System.currentTimeMillis();
            long elapsed = now - lastClickTime;

            if (elapsed < (m_clickGuardTimeSec)*1000) {
                notifyFailed("Click Guard");
                return;
            }
        }


        // Each call destroys the previous NativeAd inside loadAd, so only the newest request's
        // callbacks refer to a live ad.
        m_view.loadAd(new NativeAd.AdListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                try {
                    // show runs before notifyLoaded; if it throws, failure is reported and no load
                    // time is stored, so the frequency window starts only after a successful show.
                    m_view.show(nativeAd);
                    GMarketAdView.this.notifyLoaded();

                    Preference.putLong(GMarketAdView.this.getContext(),
                            lastLoadingTimeKey,
                            System.currentTimeMillis());
                }
                catch (Exception ex) {
                    GMarketAdView.this.notifyFailed(ex.toString());
                }
            }

            @Override
            public void onNativeAdFailed(NativeAd nativeAd, GMError error) {
                // A null error is reported as "Unknown Error".
                GMarketAdView.this.notifyFailed(error == null? "Unknown Error": error.toString());
            }

            @Override
            public void onNativeAdShown(NativeAd nativeAd) {

            }

            @Override
            public void onNativeAdClicked(NativeAd nativeAd) {
                GMarketAdView.this.notifyClicked();
                RewardSession rs = new RewardSession();
                rs.id = "gmarket";
                // Only the first click after each load grants the reward, and onRewarded then
                // switches the CTA text to the not-available label.
                if (m_view != null && m_view.isRewarded() == false) {
                    GMarketAdView.this.notifyRewarded(rs);
                    m_view.onRewarded();
                }
                // Stored on every click, repeated ones included, so each click restarts the
                // click-guard window.
                Preference.putLong(GMarketAdView.this.getContext(),
                        lastClickTimeKey,
                        System.currentTimeMillis());
            }
        });
        // Reached only when both checks pass; a blocked load returns earlier with notifyFailed and
        // sends no request.
        GMarketAdView.this.notifyRequest();
    }

    @Override
    public void onCreated(AdContext adContext) {
    }


    @Override
    public void onDestroy() {
        // The view is removed before the ad is destroyed, and the field is set to null so the next
        // load builds a fresh BannerView.
        if (m_view != null) {
            removeView(m_view);
            m_view.destroy();
            m_view = null;
        }
    }

    @Override
    public void onPause() {
        if (m_view != null)
            m_view.pause();
    }

    @Override
    public void onResume() {
        if (m_view != null)
            m_view.resume();
    }

    public static void onInit(Context context, AdContext adctx) {
        // A non-Activity context leaves the SDK uninitialized and the base URL and path unset.
        if (context instanceof Activity == false)
            return;
        GMSdk.init(context);
        String baseUrl = adctx.getExtraValue("app.base_url");
        String basePath = adctx.getExtraValue("app.base_path");
        // A null or empty value keeps the SDK's own base URL or path.
        if (!TextUtils.isEmpty(baseUrl))
            GMSdk.setBaseUrl(baseUrl);
        if (!TextUtils.isEmpty(basePath))
            GMSdk.setBasePath(basePath);
    }


}
