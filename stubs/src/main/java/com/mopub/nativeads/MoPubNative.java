/* Stand-in for the MoPub ad SDK (com.mopub): only the members the project calls. */
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** A request answers on a later main-looper turn: an ad for a non-empty ad unit id, a failure otherwise. */
public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    /**
     * Answers without any network call, unlike MoPub, which asks its ad server.
     */
    public void makeRequest(RequestParameters parameters) {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            } else {
                listener.onNativeLoad(new NativeAd(adUnitId));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
