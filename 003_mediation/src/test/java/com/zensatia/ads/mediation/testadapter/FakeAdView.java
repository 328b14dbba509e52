/*
 * Base for the test banner adapters. load records the adapter's simple class name and its
 * AdContext, notifies the request, and then decides fill or failure from the "fill" extra on a
 * later main-looper turn.
 */
package com.zensatia.ads.mediation.testadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.adapter.BaseAdView;

import java.util.ArrayList;
import java.util.List;

/**
 * A test banner adapter: loads when its line item says "fill":"1", fails otherwise, on a later
 * main-looper turn, and records what reached it.
 */
public abstract class FakeAdView extends BaseAdView {
    /**
     * These lists are static and shared by every fake adapter, FakeInterstitial included, so they
     * hold results across tests until AdManagerTestSupport clears requests and contexts.
     */
    public static final List<String> requests = new ArrayList<String>();
    public static final List<AdContext> contexts = new ArrayList<AdContext>();
    public static final List<String> inits = new ArrayList<String>();

    public FakeAdView(Context context) {
        super(context);
    }

    @Override
    public void load(final AdContext adctx) {
        requests.add(getClass().getSimpleName());
        contexts.add(adctx);
        notifyRequest();
        // The outcome is posted rather than given inside load, so the manager sees the request
        // first and sees the outcome only when the main looper runs.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if ("1".equals(adctx.getExtraValue("fill"))) {
                    notifyLoaded();
                } else {
                    notifyFailed("no fill");
                }
            }
        });
    }
}
