/* Stand-in for the Mezzo Media ad SDK (com.mmc.man): only the members the Mezzo adapters call. */
package com.mmc.man.view;

import android.content.Context;
import android.os.Handler;

import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;

/**
 * A full-screen page. request answers on the given handler: status "200" with the ad type for a
 * positive section code, fail status "404" otherwise. drawAd reports "imp", then "close" on a
 * later post.
 */
public class AdManPage {
    private AdData data;
    private AdListener listener;
    private Handler handler;
    private boolean loaded;
    private boolean destroyed;

    public AdManPage(Context context) {
    }

    public void setAutoFinish(String autoFinish) {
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
            loaded = data.sectionCode > 0;
            if (loaded) {
                listener.onAdSuccessCode(this, section, data.type, "200", "");
            } else {
                listener.onAdFailCode(this, section, data.type, "404", "");
            }
        });
    }

    public void drawAd() {
        if (!loaded || destroyed) {
            return;
        }
        final String section = String.valueOf(data.sectionCode);
        listener.onAdEvent(this, section, "imp", "", "");
        handler.post(() -> {
            if (!destroyed) {
                listener.onAdEvent(this, section, "close", "", "");
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
