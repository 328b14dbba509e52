/*
 * Shows one native ad from the Smaato SDK inside a mediation ad slot. On the first load the outer
 * view builds a single BannerView from the "app.id" and "id" extras of the AdContext, and every
 * later load adds that same BannerView again. BannerView inflates a fixed layout and hides all of
 * its assets while a request is running. Its NativeAdView getters tell the SDK renderer which
 * child view holds each asset. The load listener reports loaded, failed and clicked through the
 * base class notify methods. onInit starts the SDK with the application id, but only when it is
 * given an Activity context.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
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
import com.zensatia.ads.mediation.common.Utils;

public class SmaatoNativeAdView extends BaseAdView {
    private static final String TAG = "SmaatoNativeAdView";

    /**
     * Serves as both the container and the asset map for the SDK: the renderer calls the getters
     * at the end of this class to find the child view for each asset.
     */
    class BannerView extends FrameLayout implements NativeAdView {
        private Context m_context;
        private NativeAd m_nativeAd;
        private NativeAdRequest m_request;

        private ImageView m_icon;
        private ImageView m_image;
        private TextView m_title;
        private TextView m_desc;
        private Button m_install;
        private ImageView m_privacyIcon;
        private RelativeLayout m_nativeAdView;

        private String m_publisherId;
        private String m_adspaceId;

        public BannerView(@NonNull Context context, String publisherId, String adspaceId) {
            super(context);
            m_context = context;
            m_publisherId = publisherId;
            m_adspaceId = adspaceId;

            // The request is built once per BannerView and reused by every loadAd call. With
            // false, the SDK is asked not to hand back bare image URLs, so images are left to the
            // renderer.
            m_request = NativeAdRequest.builder().adSpaceId(m_adspaceId).shouldReturnUrlsForImageAssets(false).build();

            init(R.layout.smaato_native_ad);
        }

        private void init(int layout) {
            LayoutInflater inflater = LayoutInflater.from(m_context);
            // Inflating with a null root drops the layout params declared on the XML root. The
            // LayoutParams passed to addView below decide the size instead.
            ViewGroup vg = (ViewGroup) inflater.inflate(layout, null, false);
            m_nativeAdView = (RelativeLayout) vg;

            m_icon = vg.findViewById(R.id.na_icon);
            m_image = vg.findViewById(R.id.na_image);
            m_title = vg.findViewById(R.id.na_title);
            m_desc = vg.findViewById(R.id.na_desc);
            m_install = vg.findViewById(R.id.install);
            m_privacyIcon = vg.findViewById(R.id.native_privacy_information_icon_image);
            // The ad is full width and a fixed 100 dp tall, converted to pixels for this screen.
            addView(vg, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) Utils.pxFromDP(m_context, 100)));
            setClickable(true);
        }


        /**
         * Makes visible again everything that loadAd hid, then lets the renderer fill the child
         * views through the getters. Impressions and clicks are both tracked on the inflated root,
         * so a tap anywhere on the ad counts as a click.
         */
        public void show(@NonNull NativeAd nativeAd, @NonNull NativeAdRenderer renderer) {
            setVisibility(View.VISIBLE);
            m_nativeAdView.setVisibility(View.VISIBLE);
            m_icon.setVisibility(View.VISIBLE);
            m_image.setVisibility(View.VISIBLE);
            m_title.setVisibility(View.VISIBLE);
            m_desc.setVisibility(View.VISIBLE);
            m_install.setVisibility(View.VISIBLE);
            m_privacyIcon.setVisibility(View.VISIBLE);

            renderer.renderInView(this);
            renderer.registerForImpression(m_nativeAdView);
            renderer.registerForClicks(new View[]{m_nativeAdView});
        }

        /**
         * Everything is hidden until onAdLoaded calls show, so an empty or stale layout never
         * appears while a request is in flight.
         */
        public void loadAd(NativeAd.Listener listener) {
            setVisibility(View.GONE);
            m_nativeAdView.setVisibility(View.GONE);
            m_icon.setVisibility(View.GONE);
            m_image.setVisibility(View.GONE);
            m_title.setVisibility(View.GONE);
            m_desc.setVisibility(View.GONE);
            m_install.setVisibility(View.GONE);
            m_privacyIcon.setVisibility(View.GONE);


            // The GPS flag is global SDK state and is set again on every request. It follows
            // whether a location is available at that moment.
            Location location = Utils.getLocation(getContext());
            if (location != null) {
                SmaatoSdk.setGPSEnabled(true);
            } else {
                SmaatoSdk.setGPSEnabled(false);
            }

            NativeAd.loadAd(this, m_request, listener);
        }

        public void destroy() {
            if (m_nativeAd != null) {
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
         * Returning null marks an asset this layout has no view for. richMediaView and ratingView
         * do the same.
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

    /**
     * Created on the first load and kept across loads. onDestroy sets it back to null, so the next
     * load builds a new one.
     */
    private BannerView m_banner;

    public SmaatoNativeAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        String publisherId = adctx.getExtraValue("app.id");
        String spaceid = adctx.getExtraValue("id");

        m_banner = new BannerView(getContext(), publisherId, spaceid);
        setGravity(Gravity.CENTER);
    }


    @Override
    public void load(AdContext adctx) {
        // Clearing first matters because m_banner is added again on every load. Android's addView
        // throws if the child still has a parent.
        removeAllViews();

        if (m_banner == null) {
            initView(adctx);
        }

        addView(m_banner);
        m_banner.loadAd(new NativeAd.Listener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd, @NonNull NativeAdRenderer nativeAdRenderer) {
                // onDestroy may have cleared m_banner before this callback arrives. In that case
                // the result is dropped and no loaded event is sent.
                if (m_banner != null) {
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

        // Sent right after the request is started, before any result is known.
        notifyRequest();
    }

    @Override
    public void onCreated(AdContext adContext) {
    }

    @Override
    public void onDestroy() {
        // Removes the banner from the layout before releasing it. Nulling it lets a later load
        // rebuild from scratch.
        if (m_banner != null) {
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

    public static void onInit(Context context, AdContext adctx) {
        Log.d(TAG, "onInit()");

        // With any non-Activity context this does nothing, and the SDK is left uninitialized.
        if (context instanceof Activity) {
            Application application = ((Activity) context).getApplication();
            String appId = adctx.getExtraValue("app.id");
            SmaatoSdk.init(application, appId);
        }
    }
}
