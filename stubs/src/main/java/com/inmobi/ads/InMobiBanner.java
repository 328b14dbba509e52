/* Stand-in for the InMobi ad SDK (com.inmobi): only the members the adapters call. */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.HashMap;

/**
 * A plain view: load answers on a later main-looper turn, loaded when the placement id is positive
 * and the SDK was initialised with an account id, failed otherwise; performClick reports a click.
 */
public class InMobiBanner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long placementId;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(this, new HashMap<Object, Object>());
            }
        });
    }

    public void disableHardwareAcceleration() {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        final BannerAdEventListener target = listener;
        final boolean initialized = InMobiSdk.isSDKInitialized();
        handler.post(() -> {
            if (target == null) {
                return;
            }
            if (!initialized) {
                target.onAdLoadFailed(this, new InMobiAdRequestStatus("SDK not initialized"));
            } else if (placementId <= 0) {
                target.onAdLoadFailed(this, new InMobiAdRequestStatus("invalid placement id"));
            } else {
                target.onAdLoadSucceeded(this);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}
