/*
 * Wraps an Amazon AdLayout banner in the base ad view so the mediation layer can drive it through
 * load and onDestroy. On the first load, initView reads the app id, test flag and size from the
 * AdContext extras and picks an Amazon ad size. It also attaches a listener that reports load
 * success or failure to the base class. onDestroy releases the layout and clears the field, so the
 * next load builds it again.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

/**
 * Amazon Adapter
 * including BANNER, BANNER_MRECT
 */
public class AmazonAdView extends BaseAdView {

    private AdLayout adView;

    public AmazonAdView(Context context) {
        super(context);
    }

    public void initView(AdContext adctx) {

        String appId = adctx.getExtraValue("app.id");
        String testMode = adctx.getExtraValue("app.test");

        AdRegistration.enableLogging(false);
        // Logging and testing are reset to off on every init, so an earlier test setting does not
        // carry over; they are switched on only when the "app.test" extra is exactly "true".
        AdRegistration.enableTesting( false );

        if( !TextUtils.isEmpty(testMode) && "true".equals(testMode) ) {
            AdRegistration.enableLogging(true);
            AdRegistration.enableTesting( true );
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        Point size = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        /**
         * BANNER : 320x50
         * BANNER_MRECT : 300x250
         */
        AdSize adsize = AdSize.SIZE_320x50;
        switch(adctx.getAdType()) {
            case BANNER:
                adsize = AdSize.SIZE_320x50;
                break;
            case BANNER_MRECT:
                adsize = AdSize.SIZE_300x250;
                break;
            default:
                adsize = AdSize.SIZE_320x50;
                break;
        }
        // A parsed size overrides both the layout params and the ad-type size: 320x50 maps to
        // SIZE_320x50, 300x250 to SIZE_300x250, and anything else, such as 728x90, to SIZE_AUTO.
        if( size != null ) {
            params = new LinearLayout.LayoutParams(size.x, size.y);
            if( size.x == 320 && size.y == 50 )  adsize = AdSize.SIZE_320x50;
            else if( size.x == 300 && size.y == 250 ) adsize = AdSize.SIZE_300x250;
            else adsize = AdSize.SIZE_AUTO;
        }

        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        adView = new AdLayout((Activity)getContext(), adsize );
        adView.setListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad, AdProperties adProperties) {
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(Ad ad, AdError adError) {
                notifyFailed();
            }

            @Override
            public void onAdExpanded(Ad ad) {

            }

            @Override
            public void onAdCollapsed(Ad ad) {

            }

            @Override
            public void onAdDismissed(Ad ad) {

            }
        });
        try {
            // Any exception from setting the app key is printed and swallowed, so the view is
            // still attached and load still calls loadAd.
            AdRegistration.setAppKey(appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adView.setLayoutParams(params);
        adView.setVisibility(VISIBLE);

        setGravity(Gravity.CENTER);
        addView( adView );
    }

    @Override
    public void load(AdContext adctx) {
        if(adView == null) {
            initView(adctx);
        }
        AdTargetingOptions options = new AdTargetingOptions();
        // Geolocation targeting is enabled only when the location permission check passes.
        options.enableGeoLocation(DeviceUtil.checkLocationPermission(getContext()));
        adView.loadAd(options);
        notifyRequest();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        if(adView != null) {
            adView.destroy();
            removeView(adView);
            // Clearing the field makes the next load run initView again.
            adView = null;
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        // Both arguments are unused; the only effect is enabling the mediation tracker.
        AdManager.enableMediationTracker(true);
    }

}
