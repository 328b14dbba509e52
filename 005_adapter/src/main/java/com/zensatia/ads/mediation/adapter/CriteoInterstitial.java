/*
 * Adapts a Criteo interstitial to the mediation base class. Each requestInterstitial initializes
 * the SDK, creates a new interstitial for the "id" extra, maps its callbacks to loaded, shown,
 * dismissed, failed and clicked notifications, and starts loading. show displays whichever
 * interstitial was created most recently. onDestroy drops the reference.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.CriteoInterstitialAdListener;
import com.criteo.publisher.model.InterstitialAdUnit;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class CriteoInterstitial extends BaseInterstitial {
    private com.criteo.publisher.CriteoInterstitial m_interstitial;

    @Override
    public void requestInterstitial(Context context, AdContext adctx) {
        String id = adctx.getExtraValue("id");
        try {
            String pub = adctx.getExtraValue("pub.id");
            CriteoInitializer.init(context, pub);
        } catch (Exception exx) {
        }

        InterstitialAdUnit adUnit = new InterstitialAdUnit(id);
        // A new object is created on every request and replaces the reference to any earlier one.
        m_interstitial = new com.criteo.publisher.CriteoInterstitial(adUnit);
        m_interstitial.setCriteoInterstitialAdListener(new CriteoInterstitialAdListener() {
            @Override
            public void onAdReceived(@NonNull com.criteo.publisher.CriteoInterstitial criteoInterstitial) {
                notifyLoaded();
            }

            @Override
            public void onAdOpened() {
                notifyShown();
            }

            @Override
            public void onAdClosed() {
                notifyDismissed();
            }

            @Override
            public void onAdFailedToReceive(@NonNull CriteoErrorCode criteoErrorCode) {
                // Reports the error constant's name, or a fixed fallback string when the code is
                // null.
                notifyFailed(criteoErrorCode != null ? criteoErrorCode.name() : "UNKNOW_ERROR");
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        });
        m_interstitial.loadAd();
    }

    @Override
    public void show() {
        // Calling show before any request, or after onDestroy, does nothing.
        if (m_interstitial != null) {
            m_interstitial.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the reference, so show stays a no-op until the next request.
        if (m_interstitial != null) {
            m_interstitial = null;
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        // Turns on the mediation tracker and initializes the SDK before the first request.
        AdManager.enableMediationTracker(true);
        String pub = adctx.getExtraValue("pub.id");
        CriteoInitializer.init(context, pub);
    }
}
