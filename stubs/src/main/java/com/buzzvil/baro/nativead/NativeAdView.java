/* Stand-in for the Buzzvil Baro native ad SDK (com.buzzvil.baro): only the members the Buzzvil adapter calls. */
package com.buzzvil.baro.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A plain layout: registering an ad puts its title and description in the asset views, makes the
 * view report clicks, and reports the impression on a later main-looper turn.
 */
public class NativeAdView extends FrameLayout {
    private AssetBinder assets;
    private Ad ad;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAssets(AssetBinder assets) {
        this.assets = assets;
    }

    public void registerAd(final Ad ad) {
        this.ad = ad;
        if (assets != null) {
            setText(assets.titleId, ad.title);
            setText(assets.descriptionId, ad.description);
        }
        setOnClickListener(v -> ad.listener.onClick(ad));
        post(() -> {
            if (this.ad == ad && !ad.destroyed) {
                ad.listener.onImpressed(ad);
            }
        });
    }

    /** Detaches the registered ad and returns it, or null when there is none. */
    public Ad unregisterAd() {
        Ad old = ad;
        ad = null;
        setOnClickListener(null);
        return old;
    }

    public void destroy() {
        unregisterAd();
    }

    private void setText(int id, String text) {
        View v = findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
