/* Stand-in for the Unity Ads SDK (com.unity3d): only the members the Unity adapters call. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Each call answers on a later main-looper turn: initialize succeeds for a non-empty game id, load
 * for a non-empty placement id; show reports the start, then completion on a later turn.
 */
public class UnityAds {
    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsLoadError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsShowError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, final String gameId, boolean testMode, final IUnityAdsInitializationListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(gameId)) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "missing game id");
            } else {
                initialized = true;
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "missing placement id");
            } else {
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /**
     * Plays even without initialize or load, whereas the SDK reports a show failure then.
     */
    public static void show(Activity activity, final String placementId, UnityAdsShowOptions options, final IUnityAdsShowListener listener) {
        listener.onUnityAdsShowStart(placementId);
        handler.post(() -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
    }
}
