/*
 * Shows a Facebook Audience Network native ad as a 100 dp banner. Each load destroys the previous
 * BannerView and builds a new one for the "id" extra, so every request uses a fresh NativeAd. On
 * success the load listener fills the layout, and it maps errors and clicks to the mediation
 * notifications. onInit starts the Audience Network SDK only when it reports that it is not yet
 * initialised.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

import java.util.ArrayList;
import java.util.List;

public class FacebookNativeAdView extends BaseAdView {
    /**
     * Replaced on every load and cleared by onDestroy; null before the first load.
     */
    private BannerView m_banner;

    public FacebookNativeAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {
        String slotId = adctx.getExtraValue("id");
        m_banner = new BannerView(getContext(), slotId);
    }

    @Override
    public void onCreated(AdContext adctx) {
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
        if (m_banner != null) {
            m_banner.destroy();
            m_banner = null;
        }
    }

    /**
     * Removes the existing children and destroys the old banner with its NativeAd before a new
     * banner is created, so a callback from a previous ad meets a different m_nativeAd.
     */
    public void load(AdContext adctx) {
        removeAllViews();
        if (m_banner != null) {
            m_banner.destroy();
            m_banner = null;
        }
        initView(adctx);
        addView(m_banner);
        m_banner.loadAd(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // If reading the error message throws, the failure is still reported, without a
                // message.
                try {
                    notifyFailed(adError.getErrorMessage());
                } catch (Exception e) {
                    notifyFailed();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // show throws IllegalStateException when the ad passed to this callback is not the
                // one this banner last requested.
                m_banner.show(ad);
                notifyLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                notifyClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Sent once the request has been started, whatever its outcome.
        notifyRequest();
    }

    public static void onInit(Context context, AdContext adctx) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }

    /**
     * Holds one NativeAd at a time: loadAd replaces it, show lays it out and registers its views,
     * and destroy releases it.
     */
    class BannerView extends NativeAdLayout {
        private Context m_context;
        private String m_adspaceId;
        private NativeAd m_nativeAd;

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
         * Identity check: the ad handed back by the listener must be the instance created by the
         * last loadAd. For example, an onAdLoaded for an ad that a newer loadAd has already
         * replaced fails here.
         */
        public void show(Ad ad) {
            if (m_nativeAd != ad) {
                throw new IllegalStateException("Not matched ad");
            }
            setVisibility(View.VISIBLE);


            // Removes the previous layout and unregisters the ad from older views before new ones
            // are inflated and registered, so the ad is tied to one set of views at a time.
            removeAllViews();
            m_nativeAd.unregisterView();

            LayoutInflater inflater = LayoutInflater.from(m_context);
            View adView = inflater.inflate(R.layout.facebook_native_ad, null);
            this.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.pxFromDP(m_context, 100)));

            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // The container is emptied before the AdOptionsView is placed first in it, so repeated
            // shows do not stack options views.
            AdOptionsView adOptionsView = new AdOptionsView(m_context, m_nativeAd, this);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = adView.findViewById(R.id.ad_headline);
            MediaView nativeAdIconView = adView.findViewById(R.id.native_ad_icon);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdCallToAction = adView.findViewById(R.id.ad_call_to_action);
            TextView nativeAdBody = adView.findViewById(R.id.ad_body);
            View callToActionArea = adView.findViewById(R.id.call_to_action_area);

            nativeAdCallToAction.setText(m_nativeAd.getAdCallToAction());
            // The call-to-action area is hidden when the ad reports no call to action; its text is
            // set either way.
            callToActionArea.setVisibility(m_nativeAd.hasCallToAction() ? View.VISIBLE : View.GONE);
            nativeAdTitle.setText(m_nativeAd.getAdHeadline());
            nativeAdBody.setText(m_nativeAd.getAdUntrimmedBodyText());

            // The whole inflated ad view is clickable, along with the title, icon, media and
            // call-to-action views.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdIconView);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            clickableViews.add(adView);

            m_nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIconView, clickableViews);
        }

        public void loadAd(NativeAdListener l) {
            // Stays hidden until show makes it visible with a loaded ad. Any earlier NativeAd is
            // destroyed before it is replaced.
            setVisibility(View.GONE);

            if (m_nativeAd != null) {
                m_nativeAd.destroy();
            }

            m_nativeAd = new NativeAd(m_context, m_adspaceId);
            // The listener from load receives the callbacks, and MediaCacheFlag.ALL asks the SDK
            // to cache all of the ad's media.
            m_nativeAd.loadAd(
                    m_nativeAd.buildLoadAdConfig()
                            .withAdListener(l)
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .build());
        }

        /**
         * Releases the current NativeAd but keeps the reference; the outer view drops the whole
         * banner right after.
         */
        public void destroy() {
            if (m_nativeAd != null) {
                m_nativeAd.destroy();
            }
        }
    }
}
