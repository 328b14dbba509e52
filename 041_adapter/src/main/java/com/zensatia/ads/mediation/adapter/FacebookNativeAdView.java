/*
 * Shows an Audience Network native ad in a custom inflated layout inside the mediation base view.
 * Each load discards the previous inner BannerView and creates a new one for the context's "id"
 * extra. It then adds that view and has it load a NativeAd. On success the listener calls show
 * with the loaded ad, which fills the headline, body, call to action, icon and media and registers
 * them for clicks before notifyLoaded runs. The BannerView stays GONE from the start of a load
 * until show makes it visible, so a failed load shows nothing.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.adapter.facebook.R;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A native ad view that shows a Facebook native ad and icon
 */
public class FacebookNativeAdView extends BaseAdView {

    /**
     * Replaced on every load; null before the first load and after onDestroy.
     */
    private BannerView m_banner;

    /**
     * Create instance of native ad view
     * @param context
     */
    public FacebookNativeAdView(Context context) {
        super(context);
    }


    /**
     * Actual ad view by facebook native ad view
     */
    class BannerView extends NativeAdLayout {
        /**
         * The ad currently requested by this banner; a new loadAd destroys the old one before
         * replacing it.
         */
        private NativeAd m_nativeAd;
        private Context m_context;
        private String m_adspaceId;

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
         * Actual showing view
         * @param ad
         */
        public void show(final Ad ad) {
            // The listener reads the outer m_banner field when it fires, so an ad from an earlier
            // request can reach a newer banner; this check rejects any ad other than the one this
            // banner requested.
            if(m_nativeAd != ad) {
                throw new IllegalStateException("Not matched ad");
            }

            setVisibility(VISIBLE);

            // Drops earlier inflated content and the ad's earlier view registration before new
            // views are registered.
            removeAllViews();
            m_nativeAd.unregisterView();


            LayoutInflater inflater = LayoutInflater.from(m_context);
            // Inflated with no parent, so its size comes only from the explicit params: full width
            // and a fixed 100 dp converted to pixels.
            View adView = inflater.inflate(R.layout.facebook_native_ad, null);
            addView(adView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(m_context, 100)));


            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            // The options view is built against this NativeAdLayout and put first in a cleared
            // container, so repeated shows never stack copies.
            AdOptionsView adOptionsView = new AdOptionsView(m_context, m_nativeAd, this);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = adView.findViewById(R.id.ad_headline);
            MediaView nativeAdIconView = adView.findViewById(R.id.native_ad_icon);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdCallToAction = adView.findViewById(R.id.ad_call_to_action);
            TextView nativeAdBody = adView.findViewById(R.id.ad_body);
            View ad_call_to_action_area = adView.findViewById(R.id.call_to_action_area);

            // Setting the Text.
            nativeAdCallToAction.setText(m_nativeAd.getAdCallToAction());
            // The call-to-action text is set even when the ad has none, but its whole area is
            // hidden in that case.
            ad_call_to_action_area.setVisibility(
                    m_nativeAd.hasCallToAction() ? View.VISIBLE : View.GONE);

            nativeAdTitle.setText(m_nativeAd.getAdHeadline());
            nativeAdBody.setText(m_nativeAd.getAdUntrimmedBodyText());
            // The inflated root is included alongside the title, icon, media and button, so a tap
            // anywhere in the layout counts as an ad click.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdIconView);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);
            // register the views that respond to clicks
            clickableViews.add(adView);
            // Binds the media and icon MediaViews to the ad's assets and attaches click handling
            // to the listed views.
            m_nativeAd.registerViewForInteraction(
                    adView, nativeAdMedia, nativeAdIconView, clickableViews);

        }



        /**
         * Hides the banner until show runs, and destroys any ad from an earlier call on this same
         * banner so only one NativeAd is live.
         */
        public void loadAd(final NativeAdListener listener) {

            setVisibility(GONE);
            if(m_nativeAd!=null) {
                m_nativeAd.destroy();
            }

            // The media cache flag ALL below asks the SDK to cache all of the ad's media.
            m_nativeAd = new NativeAd(m_context, m_adspaceId);

            // Set loadAd listener
            m_nativeAd.loadAd(
                    m_nativeAd.buildLoadAdConfig()
                            .withAdListener(listener)
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .build());
        }


        /**
         * Destroy this ad
         */
        public void destroy() {
            // Leaves m_nativeAd set; the outer class drops this BannerView right after calling
            // destroy.
            if(m_nativeAd!=null) {
                m_nativeAd.destroy();
            }
        }
    }


    /**
     * Create and init ad view
     * @param adctx
     */
    public void initView(final AdContext adctx) {

        // Only creates the banner; load adds it to the view tree and starts the request.
        String adspaceId = adctx.getExtraValue("id");

            m_banner = new BannerView(this.getContext(), adspaceId);

    }


    @Override
    public void load(final AdContext adctx) {


        // Old content and the old ad are torn down before a new banner is built, so exactly one
        // banner is attached per load.
        removeAllViews();
        if(m_banner!=null) {
            m_banner.destroy();
            m_banner = null;
        }

        initView(adctx);

        addView(m_banner);
        m_banner.loadAd(
            new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }
                @Override
                public void onError(Ad ad, AdError adError) {
                    // If reading the message throws, for example because adError is null, failure
                    // is still reported, just without a message.
                    try {
                        notifyFailed(adError.getErrorMessage());
                    }catch (Exception e) {
                        notifyFailed();
                    }
                }
                @Override
                public void onAdLoaded(Ad ad) {
                    // The views are filled before observers hear of the load; if show throws for a
                    // mismatched ad, notifyLoaded is not reached.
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

        notifyRequest();
    }





    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        if (m_banner != null) {
            m_banner.destroy();
            m_banner = null;
        }
    }



    static public void onInit(Context c, AdContext adctx) {


        // Same SDK start-up as the banner adapter, but without changing the integration error
        // mode.
        if (!AudienceNetworkAds.isInitialized(c)) {
            AudienceNetworkAds.initialize(c);
        }

        AdManager.enableMediationTracker(false);
    }

}
