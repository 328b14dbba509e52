/*
 * Wraps a CaulyAdView banner as a CaulyAd. The constructor configures the banner from the
 * AdContext extras and hides it until a chargeable ad arrives. The SDK listener then turns
 * received, failed and landing-screen events into the CaulyAd notifications. loadAd, pause, resume
 * and destroy pass straight to the banner view.
 */
package com.zensatia.ads.mediation.adapter.cauly;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class CaulyBannerAd extends CaulyAd {

    private static final String TAG = "CaulyBannerAd";

    private final CaulyAdView adView;


    public CaulyBannerAd(Context context, AdContext adContext) {
        super(context);

        // The "id" extra supplies the app code given to the builder.
        String appCode = adContext.getExtraValue("id");
        String bannerHeightType = adContext.getExtraValue("height");
        final Point size = Utils.parseSize(getContext(),adContext.getExtraValue("size"),0);


        // setting
        final CaulyAdInfoBuilder adBuilder = new CaulyAdInfoBuilder(appCode)
            .enableLock(true)
            .effect("None")
            .dynamicReloadInterval(false);

        // Matching ignores case, so "ADAPTIVE" selects Adaptive. Any other value, including null,
        // selects Proportional and ignores the "size" extra.
        if ("fixed".equalsIgnoreCase(bannerHeightType)) {
            adBuilder.bannerHeight("Fixed");
            if (size != null) {
                adBuilder.setBannerSize(size.x, size.y);
            }
        } else if ("adaptive".equalsIgnoreCase(bannerHeightType)) {
            adBuilder.bannerHeight("Adaptive");
            if (size != null) {
                adBuilder.setBannerSize(size.x, size.y);
            }
        } else {
            adBuilder.bannerHeight("Proportional");
        }


        adView = new CaulyAdView(context);
        adView.setAdInfo(adBuilder.build());
        // Stays hidden until a chargeable ad is received.
        adView.setVisibility(View.GONE);
        adView.setAdViewListener(new CaulyAdViewListener() {

            /**
             * @param adView        콜백을 발생한 CaulyAdView 객체
             * @param isChargeable 유료 광고 여부
             */
            @Override public void onReceiveAd(CaulyAdView adView, boolean isChargeable) {
                Log.d(TAG, "onReceiveAd isChargeableAd:" + isChargeable);
                // The flag is set for any received ad, including one that is then reported as
                // failed for not being chargeable.
                mIsAdAvailable = true;
                if (isChargeable) {
                    try {
                        // Qualified with the outer class because the callback parameter named
                        // adView hides the field.
                        if(CaulyBannerAd.this.adView!=null) {
                            CaulyBannerAd.this.adView.setVisibility(View.VISIBLE);
                        }
                        notifyAdLoaded();
                    } catch(Exception e) {
                        // If showing the view or notifying the listener throws, the exception's
                        // message becomes the failure message.
                        notifyAdFailed(e.getMessage());
                    }
                } else {
                    notifyAdFailed("not chargeable AD");
                }
            }

            /**
             * @param adView        콜백을 발생한 CaulyAdView 객체
             * @param errorCode    오류 코드
             * @param errorMsg 오류 메시지
             */
            @Override public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
                Log.d(TAG, "onFailedToReceiveAd code:" + errorCode + ",msg:" + errorMsg);
                // Only the message is forwarded. The numeric code goes to the log.
                notifyAdFailed(errorMsg);
            }

            /**
             * @param adView        콜백을 발생한 CaulyAdView 객체
             */
            @Override public void onShowLandingScreen(CaulyAdView adView) {
                // The landing screen opens on a tap of the banner, so it counts as its click.
                notifyAdClicked();
            }

            /**
             * @param adView        콜백을 발생한 CaulyAdView 객체
             */
            @Override public void onCloseLandingScreen(CaulyAdView adView) {
            }

        });

    }


    @Override public View getView() {
        return adView;
    }

    /**
     * Each load is a reload of the same view, which the constructor has already configured.
     */
    @Override public void loadAd() {
        adView.reload();
    }

    @Override public void pause() {
        adView.pause();
    }

    @Override public void resume() {
        adView.resume();
    }

    @Override public void destroy() {
        adView.destroy();
    }
}
