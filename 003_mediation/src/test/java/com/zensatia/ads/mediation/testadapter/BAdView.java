/*
 * Banner adapter "B" for the tests. onInit records "B:" plus the line item's app.id in
 * FakeAdView.inits, so tests can see which adapters were initialised and with which id.
 */
package com.zensatia.ads.mediation.testadapter;

import android.content.Context;

import com.zensatia.ads.mediation.AdContext;

public class BAdView extends FakeAdView {
    public BAdView(Context context) {
        super(context);
    }

    public static void onInit(Context context, AdContext adctx) {
        inits.add("B:" + adctx.getExtraValue("app.id"));
    }
}
