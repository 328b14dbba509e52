/*
 * Banner adapter "A" for the tests. onInit records "A:" plus the line item's app.id in
 * FakeAdView.inits, so tests can see which adapters were initialised and with which id.
 */
package com.zensatia.ads.mediation.testadapter;

import android.content.Context;

import com.zensatia.ads.mediation.AdContext;

public class AAdView extends FakeAdView {
    public AAdView(Context context) {
        super(context);
    }

    public static void onInit(Context context, AdContext adctx) {
        inits.add("A:" + adctx.getExtraValue("app.id"));
    }
}
