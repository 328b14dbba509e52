/*
 * Drives a full-screen interstitial dialog: each request closes any earlier dialog, builds a new
 * one from the id and fail_timeout extras, starts loading and reports the request. The listener
 * reports success at once, but delays or batches failures through a handler and a shared fail
 * counter. onDestroy cancels any pending failure, resets the counter and closes the dialog.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mobon.sdk.InterstitialDialog;
import com.mobon.sdk.Key;
import com.mobon.sdk.MobonSDK;
import com.mobon.sdk.callback.iMobonInterstitialAdCallback;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

import java.util.concurrent.atomic.AtomicInteger;

public class EnlipleInterstitial extends BaseInterstitial {

    private static final String TAG = "EnlipleInterstitial";

    private InterstitialDialog m_interstitial = null;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the delayed
     * failure runs there.
     */
    private Handler m_handler = new Handler();
    private Runnable m_failedTask = new Runnable() {
        @Override
        public void run() {
            notifyFailed();
        }
    };

    /**
     * Reset only on the third failure, on an exception or in onDestroy, never on success, so
     * failures count across successful loads.
     */
    private AtomicInteger m_failCount = new AtomicInteger();

    /**
     * 전면광고 초기화
     */
    public void initInterstitial(Context context, AdContext adctx) {
        // Closing the previous dialog stops a re-request from leaving an old dialog and listener
        // alive.
        if (m_interstitial != null) {
            m_interstitial.close();
            m_interstitial = null;
        }

        String unitId = adctx.getExtraValue("id");

        String timeoutStr = adctx.getExtraValue("fail_timeout");
        // Stays at one second when fail_timeout is missing or not a whole number, since parseLong
        // then throws.
        long timeout = 1000;
        try {
            timeout = Long.parseLong(timeoutStr);
        } catch (Exception ignored) {
        }

        m_interstitial = new InterstitialDialog(context)
                .setType(Key.INTERSTITIAL_TYPE.FULL)
                .setUnitId(unitId)
                .build();

        final long _timeout = timeout;

        m_interstitial.setAdListener(new iMobonInterstitialAdCallback() {
            @Override
            public void onLoadedAdInfo(boolean result, String errorCode) {
                Log.i(TAG, "onLoadedAdInfo result: " + result);
                Log.i(TAG, "onLoadedAdInfo errorCode: " + errorCode);

                // Any result cancels a failure still waiting from an earlier attempt, so at most
                // one delayed failure is pending.
                m_handler.removeCallbacks(m_failedTask);

                if (!result) {
                    try {
                        int cnt = m_failCount.getAndIncrement();
                        // Counts 0 and 1 (the first two failures) report failed only after the
                        // timeout; count 2 resets the counter and reports at once. With 1000 ms,
                        // failures one and two each notify a second later.
                        if (cnt <= 1) {
                            m_handler.postDelayed(m_failedTask, _timeout);
                        } else {
                            m_failCount.set(0);
                            notifyFailed();
                        }
                    } catch (Exception e) {
                        m_failCount.set(0);
                        notifyFailed();
                    }
                } else {
                    notifyLoaded();
                }
            }

            @Override
            public void onClickEvent(Key.INTERSTITIAL_KEYCODE iKeyCode) {
                Log.i(TAG, "onClickEvent: " + iKeyCode);

                // Only the ad-click code is forwarded as a click; other codes are just logged.
                switch (iKeyCode) {
                    case ADCLICK: {
                        notifyClicked();
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onOpened() {
                Log.i(TAG, "onOpened");
                notifyShown();
            }

            @Override
            public void onClosed() {
                Log.i(TAG, "onClosed");
                notifyDismissed();
            }
        });
    }

    @Override
    public void requestInterstitial(Context context, AdContext adctx) {
        initInterstitial(context, adctx);

        m_interstitial.loadAd();
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        m_handler.removeCallbacks(m_failedTask);
        m_failCount.set(0);

        if (m_interstitial != null) {
            m_interstitial.close();
            m_interstitial = null;
        }
    }

    @Override
    public void show() {
        Log.i(TAG, "show");
        // A show before loading, or after a failure, is silently dropped.
        if (m_interstitial != null && m_interstitial.isLoaded())
            m_interstitial.show();
    }

    @SuppressWarnings("unused")
    public static void onInit(Context context, AdContext adctx) {
        final String appId = adctx.getExtraValue("app.id");

        new MobonSDK(context, appId);
        AdManager.enableMediationTracker(true);
    }

}
