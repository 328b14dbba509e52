/* Stand-in for the HyBid (PubNative) ad SDK (net.pubnative.lite.sdk): only the members the Pubnative adapters call. */
package net.pubnative.lite.sdk.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.pubnative.lite.sdk.models.NativeAd;

/** load answers on a later main-looper turn: an ad made from a non-empty zone id, else a failure. */
public class HyBidNativeAdRequest {
    public interface RequestListener {
        void onRequestSuccess(NativeAd ad);

        void onRequestFail(Throwable error);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public void load(final String zoneId, final RequestListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(zoneId)) {
                listener.onRequestFail(new IllegalArgumentException("missing zone id"));
            } else {
                listener.onRequestSuccess(new NativeAd(zoneId));
            }
        });
    }
}
