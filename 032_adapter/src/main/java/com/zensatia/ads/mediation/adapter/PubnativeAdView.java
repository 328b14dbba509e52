/*
 * Shows a HyBid native ad inside an inflated layout with an icon, title, description, content-info
 * slot and call-to-action. onCreated initializes HyBid, inflates and attaches the layout, applies
 * the optional test-mode extra and keeps the Picasso instance. load() then sends a native request.
 * This class is both request and ad listener: a success fills the layout through renderAd and
 * reports loaded, a failure reports failed, and a click reports clicked. The current NativeAd is
 * kept so its tracking stops when a newer ad replaces it or at onDestroy.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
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
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.adapter.pubnative.R;
import com.zensatia.ads.mediation.util.DeviceUtil;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.models.NativeAd;
import net.pubnative.lite.sdk.request.HyBidNativeAdRequest;

public class PubnativeAdView extends BaseAdView implements HyBidNativeAdRequest.RequestListener, NativeAd.Listener {
    private static final String LOGTAG = "PubnativeAdView";


    /**
     * The ad currently tracked against adContainer; null before the first render and after
     * onDestroy.
     */
    private NativeAd nativeAd;
    private ViewGroup adContainer;
    /**
     * These views are looked up in initAdViewBanner, so they always belong to the most recently
     * inflated layout.
     */
    private ImageView adIcon;
    private TextView adTitle;
    private TextView adDescription;
    private FrameLayout adPrivacyInform;
    private TextView adCallToAction;

    /**
     * Set in onCreated; renderAd uses it and the view fields, so load must not run before
     * onCreated.
     */
    private Picasso picasso;

    public PubnativeAdView(Context context) {
        super(context);
    }

    @Override
    public void onCreated(AdContext adContext) {
        super.onCreated(adContext);

        // Initialize HyBid SDK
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

    @Override
    public void onClear() {
        if (adContainer != null) {
            removeView(adContainer);
            adContainer = null;
        }
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.stopTracking();
            nativeAd = null;
        }
        if (adContainer != null) {
            removeView(adContainer);
            adContainer = null;
        }
        super.onDestroy();
    }

    public void load(AdContext adContext){
        // Unlike the banner adapters, the request is reported before the ad request is made.
        notifyRequest();

        // After onClear the layout is gone, so a new one is inflated, attached and rebound to the
        // view fields.
        if (adContainer == null)
            initAdViewBanner();

        String zone_id = adContext.getExtraValue("zone_id");
        // TextUtils.isEmpty is true for null and for "", so a missing or blank "zone_id" falls
        // back to the "id" extra.
        if ( TextUtils.isEmpty(zone_id)) {
            zone_id = adContext.getExtraValue("id");
        }

        // Each load builds its own request object and passes this as the callback target.
        HyBidNativeAdRequest request = new HyBidNativeAdRequest();
        request.load(zone_id, this);
    }

    @Override
    public void onRequestSuccess(NativeAd nativeAd) {
        // A null ad reports failed.
        if (nativeAd != null) {
            // The layout is filled before notifyLoaded, so listeners see the ad content already in
            // place.
            renderAd(nativeAd);
            notifyLoaded();
        } else {
            notifyFailed();
        }
    }

    public void renderAd(NativeAd nativeAd) {
        // The previous ad stops tracking; this one is kept so onDestroy() can stop tracking on it.
        if (this.nativeAd != null) {
            this.nativeAd.stopTracking();
        }
        this.nativeAd = nativeAd;

        adTitle.setText(nativeAd.getTitle());
        adDescription.setText(nativeAd.getDescription());
        adCallToAction.setText(nativeAd.getCallToActionText());
        // The previous ad's content info view is replaced by this ad's.
        adPrivacyInform.removeAllViews();
        // The ad's content-info view goes into the privacy frame, which holds only one child at a
        // time.
        adPrivacyInform.addView(nativeAd.getContentInfo(getContext()));

        // Picasso fetches the icon asynchronously, so the icon can appear after the ad has been
        // reported loaded.
        picasso.load(nativeAd.getIconUrl())
                .into(adIcon);

        // Tracking covers the whole container, and passing this routes impression and click
        // callbacks back to this class.
        nativeAd.startTracking(adContainer, this);
    }

    @Override
    public void onRequestFail(Throwable throwable) {
        Log.e(LOGTAG, "onAdLoadFailed" + throwable.getMessage());
        notifyFailed();
    }

    /**
     * Impressions are not forwarded to the base class.
     */
    @Override
    public void onAdImpression(NativeAd nativeAd, View view) {
    }

    @Override
    public void onAdClick(NativeAd nativeAd, View view) {
        notifyClicked();
    }

    private void initOption(AdContext adContext) {
        String value = adContext.getExtraValue("app.test");
        // Only the exact strings "true" or "1" turn test mode on; any other value, null included,
        // leaves HyBid's test mode as it was.
        if ("true".equals(value) || "1".equals(value)) {
            HyBid.setTestMode(true);
        }
    }

    void initAdViewBanner() {
        // The layout is inflated without a parent, then given LinearLayout params: full width and
        // 100 dp high.
        adContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pubnative_native_ad, null, false);
        adContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(getContext(), 100)));


        adIcon = adContainer.findViewById(R.id.na_icon);
        adTitle =  adContainer.findViewById(R.id.na_title);
        adDescription = adContainer.findViewById(R.id.na_desc);
        adPrivacyInform = adContainer.findViewById(R.id.native_privacy_information);
        adCallToAction = adContainer.findViewById(R.id.install);

        addView(adContainer);
    }

    /**
     * The arguments are unused; the only effect is turning on the mediation tracker.
     */
    public static void onInit(final Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }
}
