/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): only the members the Pangle adapters call. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A load answers on a later main-looper turn: for a non-empty code id, the slot's count of feed
 * ads (assets made from the code id and their place in the batch) or one banner express ad; an
 * error otherwise.
 */
public class TTAdNative {
    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(40006, "missing code id");
                return;
            }
            List<TTFeedAd> ads = new ArrayList<TTFeedAd>();
            for (int i = 1; i <= slot.adCount; i++) {
                ads.add(new TTFeedAd(slot.codeId, i));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(slot.codeId)) {
                listener.onError(40006, "missing code id");
                return;
            }
            List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
            ads.add(new TTNativeExpressAd(context));
            listener.onNativeExpressAdLoad(ads);
        });
    }
}
