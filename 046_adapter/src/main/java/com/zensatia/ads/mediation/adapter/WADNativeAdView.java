/*
 * Shows a W SDK native ad as a full-width strip of fixed height inside this mediation view. The
 * inner BannerView owns a NativeAd, which it builds with a view binder that maps the native_ad
 * layout's views to the ad's assets. initView creates the BannerView with a listener. When the ad
 * loads, the listener makes the BannerView the only child of this view, displays the ad's view in
 * it and then reports success. load builds all of this lazily before each fetch. onDestroy
 * detaches and destroys it so the next load starts fresh.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.adapter.wad.R;
import com.zensatia.ads.mediation.util.DeviceUtil;
import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.nativeAd.NativeAd;
import com.zensatia.ads.sdk.nativeAd.NativeAdView;
import com.zensatia.ads.sdk.nativeAd.NativeAdViewBinder;

public class WADNativeAdView extends BaseAdView {

    private static final String TAG = "WADNativeAdView";

    /**
     * The ad content height in dp. show passes it to DeviceUtil.pxFromDP and truncates the result
     * to int for the layout height.
     */
    private static final int HEIGHT_IN_DP = 100;

    /**
     * Callers must call bind before loadAd, because loadAd uses m_nativeAd, which bind creates.
     */
    class BannerView extends FrameLayout {

        private Context m_context;
        private NativeAd.AdListener m_listener;
        private NativeAd m_nativeAd;

        public BannerView(@NonNull Context context, NativeAd.AdListener listener) {
            super(context);
            m_context = context;
            m_listener = listener;
        }

        NativeAdViewBinder getAssetBinder() {

            // Each binder entry links a view id in the native_ad layout to an asset: title,
            // description, main image, icon, call to action and opt-out.
            NativeAdViewBinder viewBinder = new NativeAdViewBinder.Builder(R.layout.native_ad)
                    .titleResId(R.id.na_title)
                    .descResId(R.id.na_desc)
                    .mainImageResId(R.id.na_media)
                    .iconImageResId(R.id.na_icon)
                    .ctaResId(R.id.na_install)
                    .optoutResId(R.id.na_opt_out)
                    .build();
            return viewBinder;
        }

        public void bind(String appId, String unitId) {
            // Each call creates a new NativeAd and does not destroy one made earlier.
            m_nativeAd = new NativeAd(m_context, getAssetBinder());
            m_nativeAd.setAppId(appId);
            m_nativeAd.setUnitId(unitId);
            m_nativeAd.setAdListener(m_listener);
        }

        public void loadAd() {
            m_nativeAd.loadAd();
        }

        public void show(NativeAd nativeAd) {

            //reset visibility to visible
            setVisibility(View.VISIBLE);

            NativeAdView content = nativeAd.getAdView();

            // Old content is cleared so that only the newest ad's view stays in the frame.
            this.removeAllViews();

            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    (int) DeviceUtil.pxFromDP(m_context, HEIGHT_IN_DP));
            this.addView(content, fl);

            this.setClickable(true);
        }

        public void destroy() {
            // The null check covers a BannerView that was never bound.
            if (m_nativeAd != null) {
                m_nativeAd.destroy();
            }
        }
    }

    private BannerView m_adView;

    public WADNativeAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        String appId = adctx.getExtraValue("app.id");
        String unitId = adctx.getExtraValue("id");

        this.setGravity(Gravity.CENTER);
        // Clearing the children first lets the loaded callback add m_adView as the only child.
        this.removeAllViews();

        m_adView = new BannerView(this.getContext(), new NativeAd.AdListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                try {
                    // m_adView is detached before it is added again. Adding a view that already
                    // has a parent throws IllegalStateException, so this step matters when the ad
                    // loads more than once.
                    WADNativeAdView.this.removeAllViews();
                    WADNativeAdView.this.addView(m_adView);

                    m_adView.show(nativeAd);
                    notifyLoaded();
                } catch (Exception e) {
                    // Any exception while attaching or showing the ad is reported as a failure.
                    notifyFailed();
                }
            }

            @Override
            public void onNativeAdFailed(NativeAd nativeAd, WErrorCode errcode) {
                notifyFailed();
            }

            @Override
            public void onNativeAdClicked(NativeAd nativeAd) {
                notifyClicked();
            }

            // The shown callback is ignored, so no shown event is reported.
            @Override
            public void onNativeAdShown(NativeAd nativeAd) {
            }
        });

        m_adView.bind(appId, unitId);
    }

    @Override
    public void load(AdContext adctx) {
        // The view is built only on the first load or after onDestroy. Later loads reuse the
        // existing NativeAd.
        if (m_adView == null) {
            initView(adctx);
        }

        m_adView.loadAd();
        notifyRequest();
    }

    public static void onInit(Context context, AdContext adctx) {
        // Unlike the other adapters, this one swallows any exception from SDK setup without
        // reporting it.
        try {
            String pub_id = adctx.getExtraValue("pub.id");
            WSdk.init(context, pub_id);
            AdManager.enableMediationTracker(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (m_adView != null) {
            // The view is hidden, detached and destroyed, and then the field is cleared. The next
            // load then builds a new BannerView and NativeAd.
            m_adView.setVisibility(View.GONE);
            this.removeView(m_adView);

            m_adView.destroy();
            m_adView = null;
        }
    }

    /**
     * Pause and resume are not passed on to the native ad.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
