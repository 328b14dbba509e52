/* Stand-in for the Tnk ad SDK (com.tnkfactory.ad): only the members the Tnk adapters call. */
package com.tnkfactory.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

/**
 * A plain view: load reports loaded on a later main-looper turn for a non-empty placement id, an
 * error otherwise; a click reports clicked.
 */
public class BannerAdView extends FrameLayout implements AdItem {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private AdListener listener = new AdListener();

    public BannerAdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setOnClickListener(v -> listener.onClick(this));
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError("missing placement id"));
            } else {
                listener.onLoad(this);
            }
        });
    }
}
