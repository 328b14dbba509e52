/* Stand-in for the HyBid (PubNative) ad SDK (net.pubnative.lite.sdk): only the members the Pubnative adapters call. */
package net.pubnative.lite.sdk.models;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A native ad whose assets are made from its zone id; it has no icon address. Tracking a view
 * reports an impression on a later main-looper turn and a click when the view is clicked.
 */
public class NativeAd {
    public interface Listener {
        void onAdImpression(NativeAd ad, View view);

        void onAdClick(NativeAd ad, View view);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String zoneId;
    private View trackedView;

    public NativeAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getTitle() {
        return "Ad of " + zoneId;
    }

    public String getDescription() {
        return "Text of " + zoneId;
    }

    /**
     * This stub always gives a fixed text, whereas HyBid gives the ad's own call-to-action text.
     */
    public String getCallToActionText() {
        return "Install";
    }

    public String getIconUrl() {
        return null;
    }

    public View getContentInfo(Context context) {
        return new View(context);
    }

    public void startTracking(final View view, final Listener listener) {
        trackedView = view;
        view.setOnClickListener(v -> listener.onAdClick(this, v));
        handler.post(() -> {
            if (trackedView == view) {
                listener.onAdImpression(this, view);
            }
        });
    }

    public void stopTracking() {
        if (trackedView != null) {
            trackedView.setOnClickListener(null);
            trackedView = null;
        }
    }
}
