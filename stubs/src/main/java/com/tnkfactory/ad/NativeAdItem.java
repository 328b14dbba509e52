/* Stand-in for the Tnk ad SDK (com.tnkfactory.ad): only the members the Tnk adapters call. */
package com.tnkfactory.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * load answers on a later main-looper turn: for a non-empty placement id it fills the attached
 * layout's title, text and call-to-action from that id and reports loaded, otherwise an error.
 * A click on a bound click view reports clicked.
 */
public class NativeAdItem implements AdItem {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener = new AdListener();
    private ViewGroup layout;
    private NativeViewBinder binder;
    private boolean loaded;
    private boolean closed;

    public NativeAdItem(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void attach(ViewGroup layout, NativeViewBinder binder) {
        this.layout = layout;
        this.binder = binder;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (closed) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError("missing placement id"));
                return;
            }
            if (layout != null) {
                setText(binder.titleId, "Ad of " + placementId);
                setText(binder.textId, "Text of " + placementId);
                setText(binder.callToActionId, "Open");
                for (int id : binder.clickViewIds) {
                    View view = layout.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(v -> listener.onClick(this));
                    }
                }
            }
            loaded = true;
            listener.onLoad(this);
        });
    }

    private void setText(int id, String text) {
        View view = layout.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void close() {
        closed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
    }
}
