/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members the Facebook adapters call. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A load reports loaded on a later main-looper turn when a placement id was given, an error
 * otherwise. The assets are made from the placement id; a click on a registered view reports a
 * click.
 */
public class NativeAd extends NativeAdBase {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final List<View> registered = new ArrayList<View>();
    private NativeAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        final boolean valid = !TextUtils.isEmpty(placementId);
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (valid) {
                loaded = true;
                listener.onMediaDownloaded(this);
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("missing placement id"));
            }
        });
    }

    public String getAdHeadline() {
        return loaded ? "Ad " + placementId : null;
    }

    public String getAdUntrimmedBodyText() {
        return loaded ? "Native ad for placement " + placementId : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    /**
     * This stub reports the impression as soon as the views are registered and leaves both media
     * views empty, while the Audience Network SDK logs the impression only once the ad is seen on
     * screen.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView, List<View> clickableViews) {
        unregisterView();
        registered.addAll(clickableViews);
        for (View view : registered) {
            view.setOnClickListener(v -> {
                if (listener != null && !destroyed) {
                    listener.onAdClicked(this);
                }
            });
        }
        if (listener != null) {
            listener.onLoggingImpression(this);
        }
    }

    public void unregisterView() {
        for (View view : registered) {
            view.setOnClickListener(null);
        }
        registered.clear();
    }

    public void destroy() {
        destroyed = true;
        unregisterView();
        handler.removeCallbacksAndMessages(null);
    }

    public static class LoadConfigBuilder {
        private NativeAdListener listener;
        private MediaCacheFlag mediaCacheFlag;

        public LoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            this.mediaCacheFlag = flag;
            return this;
        }

        /**
         * This stub drops the media cache flag, while the Audience Network SDK uses it to choose
         * which assets to fetch before reporting the load.
         */
        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static class LoadConfig {
        final NativeAdListener listener;

        LoadConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }
}
