/* Stand-in for the HyBid (PubNative) ad SDK (net.pubnative.lite.sdk): only the members the Pubnative adapters call. */
package net.pubnative.lite.sdk.views;

import android.content.Context;

public class PNBannerAdView extends PNAdView {
    public PNBannerAdView(Context context) {
        super(context);
    }
}
