/*
 * Shows one Smaato native ad inside this ad view. Each load builds a fresh inner BannerView, which
 * inflates the native layout, hands its icon, image, title, text, button and container views to a
 * NativeAd, and sets the publisher and adspace ids read from the context extras. While the request
 * runs the banner is hidden. The listener then either reports failure, or makes every view
 * visible, records an impression and reports the load. onDestroy detaches and destroys the current
 * banner.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.ErrorCode;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.nativead.NativeAd;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class SmaatoNativeAdView extends BaseAdView {
    private static final String TAG = "SmaatoNativeAdView";

    /**
     * Banner built by the latest load; null before the first load and after onDestroy.
     */
    private BannerView m_banner;

    public SmaatoNativeAdView(Context context) {
        super(context);
    }

    /**
     * Frame around the inflated native layout that owns one NativeAd; loadAd hides its views and
     * show reveals them again.
     */
    class BannerView extends FrameLayout {
        private Context m_context;

        private RelativeLayout m_nativeAdView;
        private ImageView m_icon;
        private ImageView m_image;
        private TextView m_title;
        private TextView m_desc;
        private Button m_install;

        private String m_publisherId;
        private String m_adspaceId;

        private NativeAd m_nativeAd;

        private ImageView m_privacyIcon;

        public BannerView(@NonNull Context context, String publisherId, String adspaceId) {
            super(context);

            m_context = context;

            m_publisherId = publisherId;
            m_adspaceId = adspaceId;

            // Inflating and binding happen in the constructor, so both ids must already be integer
            // strings when a BannerView is created.
            init(R.layout.smaato_native_ad);
        }

        private void init(int layoutId) {
            LayoutInflater layoutInflater = LayoutInflater.from(m_context);
            // Inflated with no parent, so the root's XML layout params are not applied; the
            // explicit params in addView below set full width and a 100 dp height.
            ViewGroup layout = (ViewGroup) layoutInflater.inflate(layoutId, null, false);

            // The cast requires the layout's root to be a RelativeLayout, or construction throws
            // ClassCastException.
            m_nativeAdView = (RelativeLayout) layout;
            m_icon = layout.findViewById(R.id.na_icon);
            m_image = layout.findViewById(R.id.na_image);
            m_title = layout.findViewById(R.id.na_title);
            m_desc = layout.findViewById(R.id.na_desc);
            m_install = layout.findViewById(R.id.install);
            m_privacyIcon = layout.findViewById(R.id.native_privacy_information_icon_image);
            addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) Utils.pxFromDP(m_context, 100)));

            // A clickable frame consumes touches on the banner area instead of letting them reach
            // views underneath.
            setClickable(true);

            bind();
        }

        public void bind() {
            m_nativeAd = new NativeAd(m_context);
            m_nativeAd.setClickToActionButton(m_install)
                    .setIconImageView(m_icon)
                    .setMainImageView(m_image)
                    .setTitleView(m_title)
                    .setTextView(m_desc)
                    .setMainLayout(m_nativeAdView);

            // Integer.parseInt throws NumberFormatException for a null or non-numeric id, and that
            // exception leaves the constructor and load.
            m_nativeAd.getAdSettings().setPublisherId(Integer.parseInt(m_publisherId));
            m_nativeAd.getAdSettings().setAdspaceId(Integer.parseInt(m_adspaceId));
        }

        /**
         * Undoes the hiding done by loadAd. The views are made visible before registerImpression,
         * so the impression is counted only once the ad is on screen.
         */
        public void show() {
            setVisibility(VISIBLE);
            m_nativeAdView.setVisibility(VISIBLE);
            m_icon.setVisibility(VISIBLE);
            m_image.setVisibility(VISIBLE);
            m_title.setVisibility(VISIBLE);
            m_desc.setVisibility(VISIBLE);
            m_install.setVisibility(VISIBLE);
            m_privacyIcon.setVisibility(VISIBLE);

            m_nativeAd.registerImpression();
        }

        public void loadAd(AdListenerInterface listener) {
            // Hides the frame and every bound view, so nothing half-filled shows while the request
            // is in flight.
            setVisibility(GONE);
            m_nativeAdView.setVisibility(GONE);
            m_icon.setVisibility(GONE);
            m_image.setVisibility(GONE);
            m_title.setVisibility(GONE);
            m_desc.setVisibility(GONE);
            m_install.setVisibility(GONE);
            m_privacyIcon.setVisibility(GONE);

            // The listener is set before the asynchronous request starts, so its result cannot
            // arrive with no listener attached.
            m_nativeAd.setAdListener(listener);
            m_nativeAd.asyncLoadNewBanner();
        }

        public void destroy() {
            if (m_nativeAd != null) m_nativeAd.destroy();
        }
    }

    @Override
    public void onCreated(AdContext adctx) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Removing, destroying and then nulling the banner makes a late onReceiveAd skip show,
        // because of the null check there.
        if (m_banner != null) {
            removeView(m_banner);

            m_banner.destroy();
            m_banner = null;
        }
    }

    private void initView(AdContext adctx) {
        // "app.id" supplies the publisher id and "id" the adspace id; both are parsed as integers
        // in bind.
        String publisherId = adctx.getExtraValue("app.id");
        String testMode = adctx.getExtraValue("app.test");
        String adspaceId = adctx.getExtraValue("id");

        m_banner = new BannerView(getContext(), publisherId, adspaceId);

        setGravity(Gravity.CENTER);
    }

    private int getPixels(int dipValue) {
        Resources r = getResources();
        int pixel = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                        r.getDisplayMetrics());

        return pixel;
    }

    /**
     * Each call discards the previous views, destroys the previous NativeAd and builds a new
     * BannerView, and with it a new NativeAd.
     */
    public void load(AdContext adctx) {
        // The old views are detached and the old NativeAd destroyed before initView overwrites
        // m_banner, so the earlier banner is not leaked.
        removeAllViews();
        if (m_banner != null) {
            m_banner.destroy();
        }

        initView(adctx);

        // The banner is attached while still hidden; loadAd sets it to GONE, and it appears only
        // through show.
        addView(m_banner);

        m_banner.loadAd(new AdListenerInterface() {
            @Override
            public void onReceiveAd(AdDownloaderInterface adDownloaderInterface, ReceivedBannerInterface receivedBannerInterface) {
                // Any code other than NO_ERROR counts as a failure, and the banner stays hidden.
                if (receivedBannerInterface.getErrorCode() != ErrorCode.NO_ERROR) {
                    Log.e(TAG, "Error onReceiveAd : " + receivedBannerInterface.getErrorMessage() + ", code : " + receivedBannerInterface.getErrorCode());
                    SmaatoNativeAdView.this.notifyFailed();
                } else if (SmaatoNativeAdView.this.m_banner != null) {
                    SmaatoNativeAdView.this.m_banner.show();
                    SmaatoNativeAdView.this.notifyLoaded();
                }
            }

        });

        // Sent right after the request starts; the result arrives later through the listener.
        notifyRequest();
    }
}
