/*
 * Base for the test interstitial adapters. It records each request in FakeAdView's shared lists,
 * so banner and interstitial requests appear in one ordered log. The outcome comes from the "fill"
 * extra on a later looper turn.
 */
package com.zensatia.ads.mediation.testadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.adapter.BaseInterstitial;

/**
 * A test interstitial adapter: loads when its line item says "fill":"1"; show reports shown, then
 * dismissed.
 */
public abstract class FakeInterstitial extends BaseInterstitial {
    /**
     * Created on the main looper. Both the load outcome and the dismissal run through this
     * handler, so they need the looper to be run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void requestInterstitial(Context context, final AdContext adctx) {
        FakeAdView.requests.add(getClass().getSimpleName());
        FakeAdView.contexts.add(adctx);
        notifyRequest();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(adctx.getExtraValue("fill"))) {
                    notifyLoaded();
                } else {
                    notifyFailed();
                }
            }
        });
    }

    @Override
    public void show() {
        // Shown is reported synchronously inside show, and dismissed follows on the next looper
        // turn, which gives the order shown then dismissed.
        notifyShown();
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDismissed();
            }
        });
    }
}
