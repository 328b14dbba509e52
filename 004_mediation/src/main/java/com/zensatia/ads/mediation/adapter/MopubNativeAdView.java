/*
 * Shows a MoPub static native ad inside this container through an inner BannerView. Each load
 * destroys the previous BannerView, builds a new one for the "id" extra, adds it and starts a
 * native request. On success the listener reports notifyLoaded, renders the ad and routes clicks
 * to notifyClicked, and a failure reports notifyFailed. OnCreated starts the shared MoPub SDK
 * setup, and onDestroy detaches and destroys the current BannerView.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.EnumSet;

public class MopubNativeAdView extends BaseAdView {


    private static final String TAG = "MopubNativeAdView";
    private BannerView m_banner;

    /**
     * Owns one MoPubNative request and the view it renders. The BannerView stays hidden from the
     * start of a load until show makes it visible.
     */
    class BannerView extends FrameLayout {
        private Context m_context;
        private View m_nativeAdView;
        private MoPubNative m_nativeAd;
        private String m_adspaceId;
        private int m_layout;

        public BannerView(@NonNull Context context, String adspaceId) {
            super(context);
            m_context = context;
            m_adspaceId = adspaceId;
            init();
        }

        private void init() {
            setClickable(true);
        }

        /**
         * Maps the native layout's image, icon, title, text, action button and privacy icon ids.
         * The same binder serves both the renderer registered at load and the rendering in show.
         */
        public ViewBinder bind() {
            ViewBinder viewBinder = new ViewBinder.Builder(R.layout.mopub_native_ad)
                    .mainImageId(R.id.na_image)
                    .iconImageId(R.id.na_icon)
                    .titleId(R.id.na_title)
                    .textId(R.id.na_desc)
                    .callToActionId(R.id.install)
                    .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                    .build();
            return viewBinder;
        }

        /**
         * Renders the loaded ad into a view built from the bound layout and adds it at full width
         * and 100 dp height.
         */
        public void show(NativeAd nad) {
            setVisibility(VISIBLE);

            // #. render native ad
            AdapterHelper helper = new AdapterHelper(m_context, 0, 3);
            View v = helper.getAdView(null, this, nad, bind());
            m_nativeAdView = v;

            // #. add views
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(m_context, 100)));
        }

        public void loadAd(MoPubNative.MoPubNativeNetworkListener listener) {
            // #. start load
            setVisibility(GONE);
            m_nativeAd = new MoPubNative(getContext(), m_adspaceId, listener);
            MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(bind());
            m_nativeAd.registerAdRenderer(moPubStaticNativeAdRenderer);

            // Asks for the title, text, action text, main image and icon, which are the assets the
            // binder places.
            EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.ICON_IMAGE);

            RequestParameters params = new RequestParameters.Builder().desiredAssets(desiredAssets).build();
            m_nativeAd.makeRequest(params);
        }

        /**
         * Does nothing when no request was ever made.
         */
        public void destroy() {
            if (null != m_nativeAd) {
                m_nativeAd.destroy();
            }
        }
    }


    public MopubNativeAdView(Context context) {
        super(context);
    }


    private void initView(AdContext adctx) {
        adctx.getExtraValue("app.id");
        adctx.getExtraValue("app.test");
        String spaceId = adctx.getExtraValue("id");
        m_banner = new BannerView(getContext(), spaceId);
        setGravity(Gravity.CENTER);
    }

    public void load(AdContext adctx) {
        // A new BannerView is made on every load; the old one is destroyed and dropped from the
        // layout.
        if (null != m_banner) {
            m_banner.destroy();
        }
        removeAllViews();
        initView(adctx);
        addView(m_banner);
        m_banner.loadAd(new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                // The banner is null here only if onDestroy ran before the result arrived. That
                // case is reported as a failure instead of rendering.
                if (null != m_banner) {
                    // NotifyLoaded is sent before the ad is rendered into the banner.
                    notifyLoaded();
                    m_banner.show(nativeAd);

                    nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
                        @Override
                        public void onImpression(View view) {
                            Log.v(TAG, "onImpression");
                        }

                        @Override
                        public void onClick(View view) {
                            Log.v(TAG, "onClick");
                            notifyClicked();
                        }
                    });
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.e(TAG, "onNativeFail : " + errorCode.toString());
                notifyFailed();
            }
        });
        // Sent once the request has been started, not when a result comes back.
        this.notifyRequest();
    }

    @Override
    public void onCreated(AdContext adContext) {
        try {
            MopubAdapterConfiguration.initializeSdk(getContext(), adContext.getExtraValue("id"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        if (null != m_banner) {
            removeView(m_banner);
            m_banner.destroy();
            m_banner = null;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    /**
     * Converts a dp value to whole pixels with the display metrics, truncating the result; for
     * example, 100 dp at density 2 gives 200.
     */
    private int getPixels(int dipValue) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
        return px;
    }
}
