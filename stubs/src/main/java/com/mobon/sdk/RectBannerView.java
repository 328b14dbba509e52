/* Stand-in for the Mobon (Enliple) ad SDK (com.mobon.sdk): only the members the Enliple adapters call. */
package com.mobon.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mobon.sdk.callback.iMobonBannerCallback;

/**
 * A plain view: loadAd reports a result on a later main-looper turn, true for a non-empty unit id;
 * a click reports clicked.
 */
public class RectBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String type;
    private String unitId;
    private iMobonBannerCallback listener;

    public RectBannerView(Context context, String type) {
        super(context);
        this.type = type;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public RectBannerView setBannerUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public void setAdListener(iMobonBannerCallback listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(unitId);
        handler.post(() -> {
            if (listener != null) {
                listener.onLoadedAdInfo(valid, valid ? null : "NO_UNIT_ID");
            }
        });
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
