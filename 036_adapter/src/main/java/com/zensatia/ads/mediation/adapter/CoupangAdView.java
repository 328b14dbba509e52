/*
 * Wraps an SCSdk native ad in a mediation banner: load() builds an inner BannerView once from
 * AdContext extras, then has it load a NativeAd whose listener shows the ad and reports loaded,
 * failed, clicked and rewarded events through the base class. BannerView holds the parsed colours,
 * CTA texts and the current NativeAd. Each load destroys the previous ad and clears the reward
 * flag, so the first click on each loaded ad grants a reward and later clicks do not. onDestroy()
 * drops the inner view so the next load rebuilds it, and the static onInit() configures the SDK,
 * but only for an Activity context.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.RewardSession;
import com.zensatia.ads.mediation.adapter.coupang.R;
import com.zensatia.ads.mediation.util.DeviceUtil;
import com.zensatia.ads.scoupang.SCError;
import com.zensatia.ads.scoupang.SCSdk;
import com.zensatia.ads.scoupang.nativeAd.NativeAd;
import com.zensatia.ads.scoupang.nativeAd.NativeAdView;
import com.zensatia.ads.scoupang.nativeAd.NativeAdViewBinder;

public class CoupangAdView extends BaseAdView {

    private static final String TAG = "CoupangAdView";

    private static final int HEIGHT_IN_DP = 100;

    private BannerView m_view;

    public CoupangAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {

        String appId = adctx.getExtraValue("app.id");
        String slotId = adctx.getExtraValue("id");

        adctx.getExtraValue("app.test");
        String bgcolor = adctx.getExtraValue("bgcolor");
        String ctaBgColor = adctx.getExtraValue("cta_bgcolor");
        String ctaTxtColor = adctx.getExtraValue("cta_txtcolor");
        String ctaRewardAvailable = adctx.getExtraValue("cta_reward_available");
        String ctaRewardNotAvailable = adctx.getExtraValue("cta_reward_not_available");

        // A missing or non-numeric "rolling_interval" makes parseLong throw, and the exception is
        // swallowed, so the interval stays 0.
        long rollingInterval = 0;
        try {
            rollingInterval = Long.parseLong(adctx.getExtraValue("rolling_interval"));
        } catch (Exception e) {}

        m_view = new BannerView(getContext(), adctx.getAdType(), appId, slotId, bgcolor, ctaBgColor, ctaTxtColor, rollingInterval, ctaRewardAvailable, ctaRewardNotAvailable);
        // Kept hidden until show() makes it visible, so a failed first load leaves no empty box on
        // screen.
        m_view.setVisibility(View.GONE);
        setGravity(Gravity.CENTER);
    }

    /**
     * Inner view holding one native ad at a time. Its m_view field shadows the outer class's
     * m_view and is only set once show() has run.
     */
    class BannerView extends FrameLayout {

        private Context m_context;

        private NativeAd m_nativeAd;
        private NativeAdView m_view;
        private int m_bgcolor = Color.WHITE;
        /**
         * 0 means "not configured" and leaves the layout's own CTA styling alone. A parsed
         * "#00000000" also equals 0, so it has the same effect.
         */
        private int m_ctaBgColor = 0;
        private int m_ctaTxtColor = 0;
        private AdType m_adType;
        private String m_appId;
        private String m_slotId;
        private String m_ctaRewardAvailable;
        private String m_ctaRewardNotAvailable;
        private NativeAd.AdListener m_nativeAdListener;
        private NativeAdViewBinder m_viewBinder;
        private boolean m_rewarded = false;
        private long m_rollingInterval = 0;

        public BannerView(@NonNull Context context, AdType adType, String appId, String slotId, String bgcolor, String ctaBgColor, String ctaTxtColor, long rollingInterval, String ctaRewardAvailable, String ctaRewardNotAvailable) {
            super(context);

            m_context = context;
            m_adType = adType;

            // The layout decides which binder is built, so the ad type is fixed for the life of
            // this view.
            if (m_adType == AdType.BANNER_MRECT) {
                init(R.layout.coupang_ad_mrect);
            } else {
                init(R.layout.coupang_ad);
            }

            // Color.parseColor throws IllegalArgumentException on text it cannot parse. Each
            // colour is caught separately, so one bad value keeps its default without affecting
            // the others.
            try {
                if (bgcolor != null) {
                    m_bgcolor = Color.parseColor(bgcolor);
                }
            } catch (Exception e) {}

            try {
                if (ctaBgColor != null) {
                    m_ctaBgColor = Color.parseColor(ctaBgColor);
                }
            } catch (Exception e) {}

            try {
                if (ctaTxtColor != null) {
                    m_ctaTxtColor = Color.parseColor(ctaTxtColor);
                }
            } catch (Exception e) {}

            m_rollingInterval = rollingInterval;

            m_appId = appId;
            m_slotId = slotId;
            m_ctaRewardAvailable = ctaRewardAvailable;
            m_ctaRewardNotAvailable = ctaRewardNotAvailable;
        }

        public AdType getAdType() {
            return m_adType;
        }

        private void init(int layout) {
            m_viewBinder = new NativeAdViewBinder.Builder(layout)
                    .titleResId(R.id.native_ad_title)
                    .imageResId(R.id.native_ad_image)
                    .priceResId(R.id.native_ad_price)
                    .rocketResId(R.id.native_ad_rocket)
                    .ctaResId(R.id.native_ad_cta)
                    .build();
        }

        public void show(NativeAd nativeAd) {
            setVisibility(VISIBLE);

            // set with loaded ad from coupang
            NativeAdView adView = m_view = nativeAd.getAdView();

            // The ad layout must contain cont, native_ad_cta and cta_text. A missing id gives a
            // null view and a NullPointerException, which onNativeAdLoaded reports as a failed
            // load.
            View cont = adView.findViewById(R.id.cont);
            cont.setBackgroundColor(m_bgcolor);

            View cta = adView.findViewById(R.id.native_ad_cta);
            if (m_ctaBgColor != 0) {
                cta.setBackground(makeSelector(m_ctaBgColor));
            }

            TextView ctaText = adView.findViewById(R.id.cta_text);
            if (!TextUtils.isEmpty(m_ctaRewardAvailable)) {
                ctaText.setText(m_ctaRewardAvailable);
            }

            if (m_ctaTxtColor != 0) {
                ctaText.setTextColor(m_ctaTxtColor);
            }

            m_nativeAd = nativeAd;

            // Clearing first keeps exactly one ad view as this frame's child when a later load
            // replaces the ad.
            removeAllViews();
            addView(nativeAd.getAdView());
        }

        public boolean isRewarded() {
            return m_rewarded;
        }

        /**
         * The flag is set only once an ad view exists. Without a shown ad it stays false, and the
         * CTA text is kept when no "not available" text is configured.
         */
        public void onRewarded() {
            if (m_view == null) {
                return;
            }

            TextView ctaText = m_view.findViewById(R.id.cta_text);
            if (!TextUtils.isEmpty(m_ctaRewardNotAvailable)) {
                ctaText.setText(m_ctaRewardNotAvailable);
            }

            m_rewarded = true;
        }

        public void loadAd(NativeAd.AdListener listener) {

            // A new ad starts unrewarded, so its first click can grant a reward again.
            m_rewarded = false;
            // the previous ad is destroyed before another one is loaded
            if (m_nativeAd != null) {
                m_nativeAd.destroy();
            }
            // to load another ad
            m_nativeAd = new NativeAd(m_context, m_appId, m_slotId, m_viewBinder);
            m_nativeAd.setAdListener(listener);
            m_nativeAd.setRollingInterval(m_rollingInterval);
            // call load ad
            m_nativeAd.loadAd();
        }

        @SuppressWarnings("deprecation")
        private StateListDrawable makeSelector(int normalColor) {
            StateListDrawable states = new StateListDrawable();

            Drawable normalBG = getResources().getDrawable(R.drawable.cta_bg_round).getConstantState().newDrawable().mutate();
            normalBG.setColorFilter(normalColor, PorterDuff.Mode.MULTIPLY);

            // selected state keeps the color with half of its alpha
            long alpha = (0xFF000000L & normalColor) >> 25 << 24;
            // With the example above, the selected colour becomes 0x7F3366CC: the same RGB at half
            // opacity.
            int selectedColor = 0x00FFFFFF & normalColor | (int)alpha;

            // mutate() on a fresh copy gives each state its own drawable state, so the two colour
            // filters do not overwrite each other or the shared resource.
            Drawable selectedBG = getResources().getDrawable(R.drawable.cta_bg_round).getConstantState().newDrawable().mutate();
            selectedBG.setColorFilter(selectedColor, PorterDuff.Mode.MULTIPLY);

            states.addState(new int[] {android.R.attr.state_pressed}, selectedBG);

            states.addState(new int[] {android.R.attr.state_focused}, selectedBG);

            states.addState(new int[] {android.R.attr.state_selected}, selectedBG);

            // A StateListDrawable uses the first matching entry, so the empty state set must come
            // last as the fallback for the normal colour.
            states.addState(new int[] { }, normalBG);

            return states;
        }

        public void destroy() {
            // m_nativeAd is non-null here because load() calls loadAd right after creating this
            // view, and onDestroy only calls this when the view exists.
            m_nativeAd.destroy();
        }
    }

    @Override
    public void onCreated(AdContext adContext) {

    }

    @Override
    public void load(AdContext adctx) {

        if (m_view == null) {
            initView(adctx);

            // Banners fill the width at 100dp high. The MRECT type is replaced by a fixed
            // 300x250dp box just below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(getContext(), HEIGHT_IN_DP));
            if(m_view.getAdType() == AdType.BANNER_MRECT) {
                params = new LinearLayout.LayoutParams((int) DeviceUtil.pxFromDP(getContext(), 300), (int) DeviceUtil.pxFromDP(getContext(), 250));
            }
            addView(m_view, params);
        }

        // Runs on every load, reusing the same BannerView. Each call replaces the NativeAd and its
        // listener.
        m_view.loadAd(new NativeAd.AdListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // If show() throws, the load is reported as failed instead of loaded.
                try {
                    m_view.show(nativeAd);
                    notifyLoaded();
                } catch (Exception e) {
                    notifyFailed(e.toString());
                }
            }

            @Override
            public void onNativeAdFailed(NativeAd nativeAd, SCError scError) {
                notifyFailed(scError == null ? "Unknown Error" : scError.toString());
            }

            @Override
            public void onNativeAdShown(NativeAd nativeAd) {
            }

            @Override
            public void onNativeAdClicked(NativeAd nativeAd) {
                // A click is reported every time, but a reward only on the first click since the
                // last loadAd.
                notifyClicked();

                RewardSession rs = new RewardSession();
                rs.id = "coupang";
                if (m_view != null && !m_view.isRewarded()) {
                    notifyRewarded(rs);
                    m_view.onRewarded();
                }
            }
        });

        // The request is reported after the load has started, so it is not tied to the order of
        // the listener's callbacks.
        notifyRequest();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (m_view != null) {
            // The view is detached and destroyed before the field is cleared. A later load() sees
            // null and rebuilds the view from fresh extras.
            removeView(m_view);
            m_view.destroy();
            m_view = null;
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        // For any context that is not an Activity, nothing is initialized or configured.
        if (context instanceof Activity) {
            SCSdk.init(context);

            String baseUrl = adctx.getExtraValue("app.base_url");
            String basePath = adctx.getExtraValue("app.base_path");

            // Base URL and path overrides are applied only when non-empty. Otherwise the SDK keeps
            // its current settings.
            if (!TextUtils.isEmpty(baseUrl)) {
                SCSdk.setBaseUrl(baseUrl);
            }

            if (!TextUtils.isEmpty(basePath)) {
                SCSdk.setBasePath(basePath);
            }
        }
    }
}
