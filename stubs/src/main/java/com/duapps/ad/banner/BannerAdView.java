/* Stand-in for the DU Ad Platform SDK (com.duapps.ad): only the members the Du adapter calls. */
package com.duapps.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** A plain view: a load answers on a later main-looper turn, loaded for a positive placement id, an error otherwise. */
public class BannerAdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int placementId;
    private final BannerListener listener;

    public BannerAdView(Context context, int placementId, int type, BannerListener listener) {
        super(context);
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setBgStyle(BannerStyle style) {
    }

    public void setCloseStyle(BannerCloseStyle style) {
    }

    public void load() {
        handler.post(() -> {
            if (placementId > 0) {
                listener.onAdLoaded();
            } else {
                listener.onError("invalid placement id " + placementId);
            }
        });
    }
}
