/*
 * Shows a native ad through the WSdk native ad API. On the first load the outer view creates a
 * BannerView, wires in a listener, and binds the app id and slot id from the AdContext extras.
 * Later loads reuse it and only call loadAd again. BannerView owns the NativeAd, which builds its
 * layout through a NativeAdViewBinder that maps layout view ids to ad assets. On success the
 * listener puts the BannerView into this container and the SDK's ad view inside it at full width
 * and a fixed height. Failures, exceptions during display, and clicks go through the base notify
 * methods.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;
import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.nativeAd.NativeAd;
import com.zensatia.ads.sdk.nativeAd.NativeAdView;
import com.zensatia.ads.sdk.nativeAd.NativeAdViewBinder;

public class WADNativeAdView extends BaseAdView {
    private static final String TAG = "WADNativeAdView";
    /**
     * The height of the SDK's ad view inside BannerView, converted to pixels in show.
     */
    private static final int HEIGHT_IN_DP = 100;

    class BannerView extends FrameLayout {
        private Context m_context;
        private NativeAd m_nativeAd;
        private NativeAd.AdListener m_listener;

        public BannerView(@NonNull Context context, NativeAd.AdListener listener) {
            super(context);
            m_context = context;
            m_listener = listener;
        }

        /**
         * Maps each asset to a view id in the wad_native_ad layout. A new binder is built on every
         * call.
         */
        NativeAdViewBinder getAssetBinder() {
            NativeAdViewBinder customAsset = new NativeAdViewBinder.Builder(R.layout.wad_native_ad)
                    .titleResId(R.id.na_title)
                    .descResId(R.id.na_desc)
                    .mainImageResId(R.id.na_media)
                    .iconImageResId(R.id.na_icon)
                    .ctaResId(R.id.na_install)
                    .optoutResId(R.id.na_opt_out)
                    .build();

            return customAsset;
        }

        /**
         * Must run before loadAd, since loadAd uses m_nativeAd without a null check. initView
         * calls it right after creating the BannerView.
         */
        public void bind(String appId, String unitId) {
            m_nativeAd = new NativeAd(m_context, getAssetBinder());
            m_nativeAd.setAppId(appId);
            m_nativeAd.setUnitId(unitId);
            m_nativeAd.setAdListener(m_listener);
        }

        public void loadAd() {
            m_nativeAd.loadAd();
        }

        /**
         * Uses the NativeAd given by the callback and replaces any ad view already shown.
         */
        public void show(NativeAd nativeAd) {
            setVisibility(View.VISIBLE);

            NativeAdView nativeAdView = nativeAd.getAdView();

            removeAllViews();
            addView(nativeAdView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(m_context, HEIGHT_IN_DP)));
            setClickable(true);
        }

        public void destroy() {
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
        String slotId = adctx.getExtraValue("id");

        setGravity(Gravity.CENTER);
        // The container is cleared here. The BannerView itself is added only once an ad has
        // loaded.
        removeAllViews();
        m_adView = new BannerView(getContext(), new NativeAd.AdListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                try {
                    // Any exception while placing the ad turns into a failure instead of a loaded
                    // event.
                    removeAllViews();
                    addView(m_adView);
                    m_adView.show(nativeAd);
                    notifyLoaded();
                } catch (Exception e) {
                    notifyFailed();
                }
            }

            @Override
            public void onNativeAdFailed(NativeAd nativeAd, WErrorCode wErrorCode) {
                notifyFailed();
            }

            @Override
            public void onNativeAdShown(NativeAd nativeAd) {

            }

            @Override
            public void onNativeAdClicked(NativeAd nativeAd) {
                notifyClicked();
            }
        });

        m_adView.bind(appId, slotId);
    }


    @Override
    public void load(AdContext adctx) {
        // Created lazily on the first load. Later loads reuse the same NativeAd and binding.
        if (m_adView == null) {
            initView(adctx);
        }

        m_adView.loadAd();

        notifyRequest();
    }


    public static void onInit(Context context, AdContext adctx) {
        try {
            // This adapter reads its id from the "publisher.id" extra, not "app.id".
            WSdk.init(context, adctx.getExtraValue("publisher.id"));
            AdManager.enableMediationTracker(true);

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        if (m_adView != null) {
            // Hidden and detached before the NativeAd is destroyed. Nulling m_adView makes the
            // next load call initView again.
            m_adView.setVisibility(View.GONE);
            removeView(m_adView);
            m_adView.destroy();
            m_adView = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }
}
