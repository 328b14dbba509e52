/* Stand-in for the Mezzo Media ad SDK (com.mmc.man): only the members the Mezzo adapters call. */
package com.mmc.man.view;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

/**
 * A plain view. request answers on the given handler: status "200" with the ad type for a
 * positive section code, fail status "404" otherwise. Once on screen it reports "imp"; an "inter"
 * view then reports "close" on a later post. A click reports "adclick".
 */
public class AdManView extends FrameLayout {
    private AdData data;
    private AdListener listener;
    private Handler handler;
    private boolean destroyed;

    public AdManView(Context context) {
        super(context);
        setOnClickListener(v -> event("adclick"));
    }

    public void setData(AdData data, AdListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public void request(Handler handler) {
        this.handler = handler;
        final String section = String.valueOf(data.sectionCode);
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            if (data.sectionCode > 0) {
                listener.onAdSuccessCode(this, section, data.type, "200", "");
            } else {
                listener.onAdFailCode(this, section, data.type, "404", "");
            }
        });
    }

    public void addBannerView(ViewGroup parent) {
        parent.addView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (handler == null) {
            return;
        }
        event("imp");
        if ("inter".equals(data.type)) {
            handler.post(() -> event("close"));
        }
    }

    private void event(String type) {
        if (!destroyed && listener != null) {
            listener.onAdEvent(this, String.valueOf(data.sectionCode), type, "", "");
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }
}
