/* Stand-in for the Mobwith ad SDK (com.mobwith): only the members the Mobwith adapters call. */
package com.mobwith.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.mobwith.sdk.callback.iBannerCallback;

/**
 * A plain view: a load reports a result on a later main-looper turn, true when a unit id was set,
 * false with an error code otherwise; performClick reports a click.
 */
public class MobwithBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String type;
    private String unitId;
    private iBannerCallback listener;

    public MobwithBannerView(Context context, String type) {
        super(context);
        this.type = type;
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public String getType() {
        return type;
    }

    public MobwithBannerView setBannerUnitId(String unitId) {
        this.unitId = unitId;
        return this;
    }

    public void setAdListener(iBannerCallback listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(unitId);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onLoadedAdInfo(valid, valid ? null : "INVALID_UNIT_ID");
        });
    }

    public void destroyAd() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
