/* Stand-in for the AdPie SDK (com.gomfactory.adpie.sdk): only the members the Adpie adapters call. */
package com.gomfactory.adpie.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gomfactory.adpie.sdk.nativeads.NativeAdView;
import com.gomfactory.adpie.sdk.nativeads.NativeAdViewBinder;

/**
 * A load answers on a later main-looper turn: for a non-empty slot id, a view inflated from the
 * binder's layout, its title and description made from the slot id; failed otherwise. A click on
 * the view reports clicked.
 */
public class NativeAd {
    public interface AdListener {
        void onAdLoaded(NativeAdView nativeAdView);

        void onAdFailedToLoad(int errorCode);

        void onAdShown();

        void onAdClicked();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String slotId;
    private final NativeAdViewBinder binder;
    private AdListener listener;
    private boolean destroyed;

    public NativeAd(Context context, String slotId, NativeAdViewBinder binder) {
        this.context = context;
        this.slotId = slotId;
        this.binder = binder;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdFailedToLoad(AdPieError.NO_SLOT_ID);
                return;
            }
            NativeAdView view = new NativeAdView(context, binder,
                    "Ad for " + slotId, "Description for " + slotId);
            final AdListener clicked = listener;
            view.setOnClickListener(v -> clicked.onAdClicked());
            listener.onAdLoaded(view);
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
