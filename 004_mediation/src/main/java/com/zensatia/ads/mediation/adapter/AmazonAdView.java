/*
 * Loads an Amazon DTB banner in two steps. First, load() sends a bid request for one size under
 * the "id" slot and reports the request. Then, on success, the bid info from the response is
 * passed to a new DTBAdView from createView(), whose listener puts the rendered view in this
 * layout and reports loaded. A failure at either step reports failed, and clicks report clicked.
 * onInit registers the app id and enables SDK logging and test mode only when the test extra is
 * exactly "true".
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdUtil;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.DTBExpectedSizeProvider;
import com.amazon.device.ads.MRAIDPolicy;
import com.amazon.device.ads.SDKUtilities;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AmazonAdView extends BaseAdView implements DTBExpectedSizeProvider {
    private static final String TAG = "AmazonAdView";

    /**
     * Stays 0 until setExpectedWidth or setExpectedHeight is called; createView hands both values
     * to the wrapper.
     */
    private int expectedWidth = 0;
    private int expectedHeight = 0;

    public AmazonAdView(Context context) {
        super(context);
    }


    public void setExpectedHeight(int height) {
        this.expectedHeight = height;
    }

    public void setExpectedWidth(int width) {
        this.expectedWidth = width;
    }

    @Override
    public int getExpectedHeight() {
        return this.expectedHeight;
    }

    @Override
    public int getExpectedWidth() {
        return this.expectedWidth;
    }

    /**
     * size sets the wrapper's width and height; the returned view appears in this layout only once
     * its listener's onAdLoaded adds it.
     */
    public DTBAdView createView(Point size) {
        return new DTBAdView(getContext(), new DTBAdBannerListener() {
            @Override
            public void onAdLoaded(View v) {
                Log.v(TAG, "onAdLoaded");
                // Only a view not yet attached is wrapped and added. Earlier children are removed
                // first, so one ad shows at a time. notifyLoaded is reported in both cases.
                if (v.getParent() == null) {
                    v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    AmazonAdView.this.setGravity(Gravity.CENTER);
                    AmazonAdView.this.removeAllViews();
                    AmazonAdView.this.addView(DTBAdUtil.getAdViewWrapper(v, size.x, size.y,
                            AmazonAdView.this.expectedWidth, AmazonAdView.this.expectedHeight));
                    v.setVisibility(View.VISIBLE);
                }
                notifyLoaded();
            }

            @Override
            public void onAdFailed(View v) {
                Log.v(TAG, "onAdFailed");
                notifyFailed();
            }

            @Override
            public void onAdClicked(View v) {
                Log.v(TAG, "onAdClicked");
                notifyClicked();
            }

            @Override
            public void onAdLeftApplication(View v) {

            }

            @Override
            public void onAdOpen(View v) {

            }

            @Override
            public void onAdClosed(View v) {

            }

            @Override
            public void onImpressionFired(View view) {

            }
        });
    }

    @Override
    public void load(AdContext context) {
        String slotId = context.getExtraValue("id");

        Point size = DeviceUtil.parseSize(context.getExtraValue("size"));
        // A missing or unparsable size falls back to 320 by 50, for example "size" absent gives a
        // 320x50 bid request.
        if (size == null) size = new Point(320,50);

        DTBAdRequest loader = new DTBAdRequest();

        // Auto refresh is paused before the request is sent.
        loader.pauseAutoRefresh();

        final DTBAdSize szBanner = new DTBAdSize(size.x, size.y, slotId);
        loader.setSizes(szBanner);

        loader.loadAd(new DTBAdCallback(){
            @Override
            public void onFailure(@NonNull AdError adError) {
                Log.v(TAG, "onFailure error: "+adError.getMessage());
                notifyFailed();
            }

            @Override
            public void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
                Log.v(TAG,"onSuccess");
                // fetchAd renders the ad in the new view using this bid info string from the
                // response.
                String pricePoint = SDKUtilities.getBidInfo(dtbAdResponse);

                // The size is parsed again with the same 320 by 50 default, so the wrapper matches
                // the requested banner.
                Point size = DeviceUtil.parseSize(context.getExtraValue("size"));
                if (size == null) size = new Point(320,50);

                DTBAdView adView = createView(size);

                adView.fetchAd(pricePoint);
            }
        });
        // Reported as soon as the request is sent, not when a response arrives.
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        // Only detaches the ad view; no SDK object is held in a field to release.
        removeAllViews();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public static void onInit(Context context, AdContext adctx) {
        String appId = adctx.getExtraValue("app.id");
        String strTest = adctx.getExtraValue("app.test");

        AdRegistration adRegistration = AdRegistration.getInstance(appId, context);
        // "true".equals is case sensitive and null-safe: "TRUE" or a missing extra leaves logging
        // and testing off.
        if ( "true".equals(strTest) ) {
            AdRegistration.enableLogging(true);
            AdRegistration.enableTesting(true);
        }
        else {
            AdRegistration.enableLogging(false);
            AdRegistration.enableTesting(false);
        }
        AdRegistration.setMRAIDPolicy(MRAIDPolicy.AUTO_DETECT);

    }

}
