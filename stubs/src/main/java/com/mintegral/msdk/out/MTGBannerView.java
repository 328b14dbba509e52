/* Stand-in for the Mintegral (Mobvista) ad SDK (com.mintegral.msdk): only the members the adapters call. */
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A plain view: load answers on a later main-looper turn, loaded (then an impression) when the
 * unit id given to init is non-empty, failed otherwise; performClick reports a click. A released
 * banner answers nothing.
 */
public class MTGBannerView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BannerSize bannerSize;
    private String unitId;
    private boolean allowShowCloseBtn = true;
    private BannerAdListener listener;
    private boolean released;

    public MTGBannerView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    public void init(BannerSize bannerSize, String unitId) {
        this.bannerSize = bannerSize;
        this.unitId = unitId;
    }

    /**
     * Stored but never used in this stub; Mintegral shows or hides the banner's close button by
     * it.
     */
    public void setAllowShowCloseBtn(boolean allow) {
        this.allowShowCloseBtn = allow;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean valid = !TextUtils.isEmpty(unitId);
        handler.post(() -> {
            if (released || listener == null) {
                return;
            }
            if (valid) {
                listener.onLoadSuccessed();
                listener.onLogImpression();
            } else {
                listener.onLoadFailed("missing unit id");
            }
        });
    }

    public void release() {
        released = true;
        handler.removeCallbacksAndMessages(null);
    }
}
