/* Stand-in for the Vungle SDK (com.vungle.warren): only the members the Vungle adapter calls. */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

/**
 * Answers on a later main-looper turn: init succeeds for a non-empty app id, a load succeeds for a
 * non-empty placement id and caches it; playing a cached placement reports start and view, then
 * the end on a later turn, and uses the cached ad up.
 */
public class Vungle {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> cached = new HashSet<String>();

    public static void init(final String appId, Context context, final InitCallback callback) {
        handler.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                callback.onError(new VungleException("missing app id"));
            } else {
                callback.onSuccess();
            }
        });
    }

    /**
     * Loads even before init succeeds, whereas the SDK reports an error instead.
     */
    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                callback.onError(placementId, new VungleException("missing placement id"));
            } else {
                cached.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return placementId != null && cached.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        if (!cached.remove(placementId)) {
            callback.onError(placementId, new VungleException("no ad cached"));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdViewed(placementId);
        handler.post(() -> {
            callback.onAdEnd(placementId, true, false);
            callback.onAdEnd(placementId);
        });
    }
}
