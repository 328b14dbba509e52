/*
 * Preloads a full-screen interstitial through GrowsTarrySDK and keeps the delivered object so it
 * can be shown or closed later. requestInterstitial accepts only an Activity context, starts the
 * preload with the "id" extra and maps each SDK callback to the base class's loaded, failed,
 * clicked, dismissed or shown event. show does its work only once a load has stored an object that
 * the SDK still reports as available, and onDestroy closes and releases that object. The static
 * onInit sets up the SDK with the same consent, child-directed flag and "app.id" steps as the
 * banner adapter.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.growstarry.kern.callback.AdEventListener;
import com.growstarry.kern.core.GTNative;
import com.growstarry.kern.core.GrowsTarrySDK;
import com.growstarry.kern.utils.HttpRequester;
import com.growstarry.kern.vo.AdsVO;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class YeahmobiInterstitial extends BaseInterstitial {
    private static final String LOGTAG = "YeahmobiInterstitial";
    private static final String TAG = "YeahmobiInterstitial";
    
    /**
     * Stays null until a successful load and goes back to null after onDestroy, and show checks
     * this field.
     */
    private GTNative m_interstitial;
    private Activity m_activity;

    
    public void requestInterstitial(Context ctx, AdContext adContext) {
        Log.d(LOGTAG, "YeahmobiInterstitial load()");

        // A context that is not an Activity fails at once and returns before the SDK is called, so
        // m_activity is never set from it.
        if ( (ctx instanceof Activity) == false ) {
            notifyFailed("context must be set as activity");
            return;
        } else {
            m_activity = (Activity)ctx;
        }
        String id = adContext.getExtraValue("id");

        GrowsTarrySDK.preloadInterstitialAd(m_activity, id, new AdEventListener() {
            @Override
            public void onReceiveAdSucceed(GTNative object) {
                Log.v(LOGTAG, "onReceiveAdSucceed!");
                // The delivered object is kept so show() and onDestroy() can use it.
                m_interstitial = object;
                YeahmobiInterstitial.this.notifyLoaded();
            }

            @Override
            public void onReceiveAdVoSucceed(AdsVO object) {

            }

            @Override
            public void onReceiveAdFailed(GTNative object) {
                Log.v(LOGTAG, "onReceiveAdFailed!");
                YeahmobiInterstitial.this.notifyFailed();
            }

            @Override
            public void onAdClicked(GTNative object) {
                Log.v(LOGTAG, "onAdClicked!");
                YeahmobiInterstitial.this.notifyClicked();
            }

            @Override
            public void onAdClosed(GTNative object) {
                Log.v(LOGTAG, "onAdClosed!");
                // The SDK's close callback is what reports the ad as dismissed.
                YeahmobiInterstitial.this.notifyDismissed();
            }

            @Override
            public void onLandPageShown(GTNative object) {
                Log.v(LOGTAG, "onLandPageShown!");
                // The landing-page callback is the one mapped to the shown event, and
                // onReceiveAdVoSucceed raises no event.
                YeahmobiInterstitial.this.notifyShown();
            }
        });

        // The request is reported only after the preload call has been made.
        notifyRequest();
    }

    public void show() {
        // When no ad is stored or the SDK says it is unavailable, nothing is shown and no event is
        // raised.
        if (m_interstitial != null && GrowsTarrySDK.isInterstitialAvailable(m_interstitial)) {
            GrowsTarrySDK.showInterstitialAd(m_interstitial);
        }
    }

    @Override
    public void onDestroy() {
        if (m_interstitial != null) {
            // The ad is closed and then set to null, so a later show does nothing and a second
            // onDestroy skips this block.
            m_interstitial.closeAdsInterstitial();
            m_interstitial = null;
        }

        super.onDestroy();
    }


    public static void onInit(Context context, AdContext adContext) {
        Log.d(TAG, "onInit()");
        String id = adContext.getExtraValue("app.id");
        Context appContext = context.getApplicationContext();
        GrowsTarrySDK.setSchema(true);

        GrowsTarrySDK.uploadConsent(appContext, true, "GDPR", new HttpRequester.Listener() {
            @Override
            public void onGetDataSucceed(byte[] response) {
                Log.d(TAG, "onGetDataSucceed()");
            }

            @Override
            public void onGetDataFailed(String error) {
                Log.d(TAG, "onGetDataFailed() error: " + error);
            }
        });

        GrowsTarrySDK.setIsChildDirected(appContext, false);

        GrowsTarrySDK.initialize(appContext, id);

        AdManager.enableMediationTracker(true);
    }

}
