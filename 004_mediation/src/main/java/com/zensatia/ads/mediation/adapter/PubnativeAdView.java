/*
 * Shows a HyBid native ad in an inflated layout with an icon, title, description, call-to-action
 * text and privacy content. onCreated initializes HyBid with app.id, builds the layout and applies
 * test mode. Each load requests an ad for the zone_id extra, with this object as the listener. A
 * successful request binds the ad into the cached views and starts tracking on the container, and
 * clicks reported back through NativeAd.Listener call notifyClicked. onClear and onDestroy remove
 * the container, and the next load inflates a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.models.NativeAd;
import net.pubnative.lite.sdk.request.HyBidNativeAdRequest;

public class PubnativeAdView extends BaseAdView implements HyBidNativeAdRequest.RequestListener, NativeAd.Listener {
    private static final String LOGTAG = "PubnativeAdView";

    private FrameLayout adPrivacyInform;
    private TextView adTitle, adDescription, adCallToAction;
    private ImageView adIcon;

    private Picasso picasso;
    private ViewGroup adContainer;
    /**
     * The ad currently tracked on adContainer, kept so its tracking can be stopped when it is
     * replaced or destroyed.
     */
    private NativeAd nativeAd;

    public PubnativeAdView(Context context) {
        super(context);
    }

    @Override
    public void onCreated(AdContext adContext) {
        super.onCreated(adContext);
        HyBid.initialize(adContext.getExtraValue("app.id"), (Application) getContext().getApplicationContext());
        initAdViewBanner();

        initOption(adContext);
        picasso = Picasso.get();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onClear() {
        if (adContainer != null) {
            PubnativeAdView.this.removeView(adContainer);
            adContainer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Tracking is stopped before the container it runs on is removed.
        if (nativeAd != null) {
            nativeAd.stopTracking();
            nativeAd = null;
        }
        if (adContainer != null) {
            PubnativeAdView.this.removeView(adContainer);
            adContainer = null;
        }
        super.onDestroy();
    }

    public void load(AdContext adContext) {
        // Unlike the Pangle and Smaato adapters, this one calls notifyRequest before the request
        // is made.
        notifyRequest();
        // The container is null after onClear or onDestroy, so it is rebuilt before the request;
        // renderAd depends on the views it caches.
        if (adContainer == null) {
            initAdViewBanner();
        }

        String zoneId = adContext.getExtraValue("zone_id");
        HyBidNativeAdRequest request = new HyBidNativeAdRequest();
        request.load(zoneId, this);
    }

    @Override
    public void onRequestSuccess(NativeAd ad) {
        // The ad is bound before notifyLoaded is called, and a null ad counts as a failure.
        if (ad != null) {
            renderAd(ad);
            notifyLoaded();
        } else {
            notifyFailed();
        }
    }

    public void renderAd(NativeAd ad) {
        // Stops the previous ad's tracking, then keeps this ad so onDestroy can stop its tracking.
        if (nativeAd != null) {
            nativeAd.stopTracking();
        }
        nativeAd = ad;
        adTitle.setText(ad.getTitle());
        adDescription.setText(ad.getDescription());
        adCallToAction.setText(ad.getCallToActionText());
        // The privacy frame is emptied first so that content info from an earlier ad does not
        // stack up.
        adPrivacyInform.removeAllViews();
        adPrivacyInform.addView(ad.getContentInfo(getContext()));
        picasso.load(ad.getIconUrl()).into(adIcon);
        // Tracking starts on the whole container with this object as the listener, which routes
        // clicks to onAdClick.
        ad.startTracking(adContainer, this);
    }

    @Override
    public void onRequestFail(Throwable throwable) {
        Log.e(LOGTAG, "onAdLoadFailed" + throwable.getMessage());
        notifyFailed();
    }

    @Override
    public void onAdImpression(NativeAd nativeAd, View view) {
    }

    @Override
    public void onAdClick(NativeAd nativeAd, View view) {
        notifyClicked();
    }

    private void initOption(AdContext adContext) {
        final String testMode = adContext.getExtraValue("app.test");
        // Only the exact strings true or 1 enable test mode, and nothing here turns it off again.
        if ("true".equals(testMode) || "1".equals(testMode)) {
            HyBid.setTestMode(true);
        }
    }

    void initAdViewBanner() {
        // Inflated without a parent, then given LinearLayout params of full width and a height of
        // 100 converted by pxFromDP, and then added to this view.
        adContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pubnative_native_ad, null, false);
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) Utils.pxFromDP(getContext(), 100)));
        adIcon = adContainer.findViewById(R.id.na_icon);
        adTitle = adContainer.findViewById(R.id.na_title);
        adDescription = adContainer.findViewById(R.id.na_desc);
        adPrivacyInform = adContainer.findViewById(R.id.native_privacy_information);
        adCallToAction = adContainer.findViewById(R.id.install);
        addView(adContainer);
    }
}
