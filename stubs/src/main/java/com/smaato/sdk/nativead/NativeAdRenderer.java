/* Stand-in for the Smaato SDK (com.smaato.sdk): only the members the Smaato adapters call. */
package com.smaato.sdk.nativead;

import android.view.View;

/** Writes title, text and call to action made from the request; a click on a registered view reports a click. */
public class NativeAdRenderer {
    private final NativeAd ad;
    private final NativeAdRequest request;
    private final NativeAd.Listener listener;

    NativeAdRenderer(NativeAd ad, NativeAdRequest request, NativeAd.Listener listener) {
        this.ad = ad;
        this.request = request;
        this.listener = listener;
    }

    public void renderInView(NativeAdView view) {
        if (view.titleView() != null) {
            view.titleView().setText("Ad " + request.adSpaceId);
        }
        if (view.textView() != null) {
            view.textView().setText("Native ad for ad space " + request.adSpaceId);
        }
        if (view.ctaView() != null) {
            view.ctaView().setText("Open");
        }
    }

    public void registerForImpression(View view) {
        listener.onAdImpressed(ad);
    }

    public void registerForClicks(View view) {
        view.setOnClickListener(v -> listener.onAdClicked(ad));
    }
}
