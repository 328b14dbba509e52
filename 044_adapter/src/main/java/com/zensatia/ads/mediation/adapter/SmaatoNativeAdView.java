/*
 * Shows a Smaato native ad inside this container using its own layout. The inner BannerView
 * inflates smaato_native_ad and hands its child views to the SDK through the NativeAdView getters.
 * It hides everything while a request runs and makes the views visible again when a renderer
 * arrives. The outer load builds that inner view on first use from the "app.id" and "id" extras,
 * attaches it, and passes a listener that shows the ad and forwards loaded, failed and clicked
 * events through the base notify methods. onDestroy detaches and drops the inner view, so the next
 * load builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.nativead.NativeAd;
import com.smaato.sdk.nativead.NativeAdError;
import com.smaato.sdk.nativead.NativeAdRenderer;
import com.smaato.sdk.nativead.NativeAdRequest;
import com.smaato.sdk.nativead.NativeAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.adapter.smaato.R;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class SmaatoNativeAdView extends BaseAdView {

    private final static String TAG = "SmaatoNativeAdView";

    /**
     * Created lazily by initView and set to null by onDestroy. The load listener checks it before
     * showing because it can be cleared while a request is pending.
     */
    private BannerView m_banner;


    /**
     * Serves both as the on-screen container and as the NativeAdView the SDK renders into. Its
     * getters tell the renderer which inflated views receive each asset.
     */
    class BannerView extends FrameLayout implements NativeAdView {

        private Context m_context;

        private String m_publisherId;
        private String m_adspaceId;

        private NativeAdRequest m_request;
        private NativeAd m_nativeAd;

        private RelativeLayout m_nativeAdView;

        private ImageView m_icon;
        private ImageView m_image;
        private TextView m_title;
        private TextView m_desc;
        private Button m_install;
        private ImageView m_privacyIcon;



        public BannerView(@NonNull final Context context, final String publisherId, final String adspaceId) {
            super(context);

            m_context = context;
            m_publisherId = publisherId;
            m_adspaceId = adspaceId;

            // Built once per instance, so every loadAd reuses the same ad space id. A different id
            // needs a new BannerView, which means onDestroy followed by load.
            m_request = NativeAdRequest.builder()
                    .adSpaceId(m_adspaceId)
                    .shouldReturnUrlsForImageAssets(false)
                    .build();

            init(R.layout.smaato_native_ad);

        }

        private void init(int layout) {


            LayoutInflater inf = LayoutInflater.from(m_context);
            // Inflated without a parent, so its layout params come from the addView call below.
            ViewGroup vg = (ViewGroup)(inf.inflate(layout, null, false));
            // the inflated root is the ad container itself
            m_nativeAdView = (RelativeLayout) vg;
            m_icon = vg.findViewById(R.id.na_icon);
            m_image = vg.findViewById(R.id.na_image);
            m_title = vg.findViewById(R.id.na_title);
            m_desc = vg.findViewById(R.id.na_desc);
            m_install = vg.findViewById(R.id.install);
            m_privacyIcon = vg.findViewById(R.id.native_privacy_information_icon_image);


            // Full width with a fixed height of 100 dp, whatever size the layout declares.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)DeviceUtil.pxFromDP(m_context, 100));
            addView(vg, params);
            setClickable(true);


        }


        /**
         * Called from the load listener with the SDK's renderer. The renderer fills the views
         * returned by the getters, and impressions and clicks are tracked on the whole inflated
         * container, not just the install button.
         */
        public void show(@NonNull NativeAd nativeAd, @NonNull NativeAdRenderer nativeAdRenderer) {


            // Undoes the hiding done in loadAd, so the views are visible when the renderer fills
            // them.
            setVisibility(VISIBLE);
            m_nativeAdView.setVisibility(VISIBLE);
            m_icon.setVisibility(VISIBLE);
            m_image.setVisibility(VISIBLE);
            m_title.setVisibility(VISIBLE);
            m_desc.setVisibility(VISIBLE);
            m_install.setVisibility(VISIBLE);
            m_privacyIcon.setVisibility(VISIBLE);

            nativeAdRenderer.renderInView(this);
            nativeAdRenderer.registerForImpression(m_nativeAdView);
            nativeAdRenderer.registerForClicks(m_nativeAdView);

        }

        /**
         * Passes this view as the NativeAdView for the request, so the SDK binds assets through
         * the getters below.
         */
        public void loadAd(NativeAd.Listener listener) {


            // default hide

            setVisibility(GONE);
            m_nativeAdView.setVisibility(GONE);
            m_icon.setVisibility(GONE);
            m_image.setVisibility(GONE);
            m_title.setVisibility(GONE);
            m_desc.setVisibility(GONE);
            m_install.setVisibility(GONE);
            m_privacyIcon.setVisibility(GONE);


            // The GPS flag is set per request from whether a device location is available.
            final Location location = DeviceUtil.getLocation(getContext());
            if(location != null) {
                SmaatoSdk.setGPSEnabled(true);
            } else{
                SmaatoSdk.setGPSEnabled(false);
            }

            NativeAd.loadAd(BannerView.this, m_request, listener);


        }

        public void destroy(){
            if(m_nativeAd != null){
                m_nativeAd = null;
            }

        }

        @Nullable
        @Override
        public TextView titleView() {
            return m_title;
        }

        @Nullable
        @Override
        public TextView textView() {
            return m_desc;
        }

        /**
         * Returns null because the layout has no view for a sponsored label. richMediaView and
         * ratingView do the same for their assets.
         */
        @Nullable
        @Override
        public TextView sponsoredView() {
            return null;
        }

        @Nullable
        @Override
        public TextView ctaView() {
            return m_install;
        }

        @Nullable
        @Override
        public View iconView() {
            return m_icon;
        }

        @Nullable
        @Override
        public View mediaView() {
            return m_image;
        }

        @Nullable
        @Override
        public View richMediaView() {
            return null;
        }

        @Nullable
        @Override
        public View ratingView() {
            return null;
        }

        @Nullable
        @Override
        public View privacyView() {
            return m_privacyIcon;
        }

    }

    public SmaatoNativeAdView(Context context) {
        super(context);
    }

    /**
     * Publisher from "app.id" and ad space from "id". Because this runs only while m_banner is
     * null, later changes to these extras take effect only after onDestroy.
     */
    private void initView(AdContext adctx) {


        String publisherId = adctx.getExtraValue("app.id");
        String spaceId = adctx.getExtraValue("id");
        m_banner = new BannerView(getContext(), publisherId,  spaceId);

        setGravity(Gravity.CENTER);
    }

    public void load(AdContext adctx) {

        // Clears the previous attachment, so a reused m_banner is not added a second time.
        removeAllViews();

        if(m_banner == null)
            initView(adctx);

        addView(m_banner);

        m_banner.loadAd(new NativeAd.Listener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd, @NonNull NativeAdRenderer nativeAdRenderer) {

                // If onDestroy ran before the result arrived, the ad is neither shown nor reported
                // as loaded.
                if(m_banner != null){
                    m_banner.show(nativeAd, nativeAdRenderer);
                    notifyLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull NativeAd nativeAd, @NonNull NativeAdError nativeAdError) {
                Log.e(TAG, "onAdFailedToLoad: " + nativeAdError.toString());
                notifyFailed();
            }

            @Override
            public void onAdImpressed(@NonNull NativeAd nativeAd) {

            }

            @Override
            public void onAdClicked(@NonNull NativeAd nativeAd) {
                notifyClicked();
            }

            @Override
            public void onTtlExpired(@NonNull NativeAd nativeAd) {

            }
        });

        // Reported as soon as the request is issued, before the listener fires.
        notifyRequest();
    }


    @Override
    public void onCreated(AdContext adctx) {
    }


    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * Detaches the inner view and drops it; a later load then rebuilds it through initView.
     */
    public void onDestroy() {

        if (m_banner != null) {
            removeView(m_banner);
            m_banner.destroy();
            m_banner = null;
        }
    }

    /**
     * Exceptions from the cast or the SDK init are swallowed, and the tracker is disabled
     * regardless.
     */
    public static void onInit(Context context, AdContext adctx) {
        Log.d(TAG, "onInit()");
        try {
            Application app = (Application)context.getApplicationContext();


            String appId = adctx.getExtraValue("app.id");
            SmaatoSdk.init(app, appId);
        } catch(Exception e) {}

        AdManager.enableMediationTracker(false);

    }


}
