/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): only the members the Pangle adapters call. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

/**
 * render answers on a later main-looper turn with a plain view; a click on it reports clicked. A
 * destroyed ad reports nothing more.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            final View view = new FrameLayout(context);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(v, 1);
                }
            });
            // Always 320 by 50 in this stub, whatever the slot asked for; Pangle reports the
            // rendered size.
            listener.onRenderSuccess(view, 320, 50);
            view.post(() -> {
                if (listener != null) {
                    listener.onAdShow(view, 1);
                }
            });
        });
    }

    public void destroy() {
        listener = null;
    }
}
