/* Stand-in for the Bravotra Android SDK (com.bravotra.android): only the members the Bravotra adapters call. */
package com.bravotra.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Banner and native loads answer on a later main-looper turn: loaded when the adspace id is
 * non-empty, failed otherwise. A banner is a plain view; a native ad's texts and images are made
 * from its adspace id. Clicks on the banner or on a registered native view report a click.
 */
public class BravotraSDK {
    public interface MFXBannerListener {
        void onBannerLoaded(MFXBanner banner);

        void onBannerShown(MFXBanner banner);

        void onBannerClosed(MFXBanner banner);

        void onBannerFinished(MFXBanner banner);

        void onBannerClicked(MFXBanner banner, String url);

        void onBannerLoadFailed(MFXBanner banner, String reason);
    }

    public interface MFXNativeListener {
        void onNativeLoaded(MFXNative nativeAd);

        void onNativeImagesReady(MFXNative nativeAd);

        void onNativeLoadFailed(MFXNative nativeAd, String reason);

        void onNativeClicked(MFXNative nativeAd);
    }

    public static class MFXBanner {
        private final String adspaceId;
        private final FrameLayout view;
        private MFXBannerListener listener;

        MFXBanner(Context context, int width, int height, String adspaceId, MFXBannerListener listener) {
            this.adspaceId = adspaceId;
            this.listener = listener;
            view = new FrameLayout(context);
            view.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onBannerClicked(this, "");
                }
            });
        }
    }

    public static class MFXNative {
        private final String adspaceId;
        private MFXNativeListener listener;

        MFXNative(String adspaceId, MFXNativeListener listener) {
            this.adspaceId = adspaceId;
            this.listener = listener;
        }
    }

    public static void init(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void setLatitude(double latitude) {
    }

    public static void setLongitude(double longitude) {
    }

    public static MFXBanner createBanner(Context context, int width, int height, String adspaceId, MFXBannerListener listener) {
        return new MFXBanner(context, width, height, adspaceId, listener);
    }

    public static void addBannerViewTo(MFXBanner banner, ViewGroup parent) {
        if (banner.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.view.getParent()).removeView(banner.view);
        }
        parent.addView(banner.view);
    }

    public static void loadBanner(final MFXBanner banner) {
        final boolean valid = !TextUtils.isEmpty(banner.adspaceId);
        post(() -> {
            if (banner.listener == null) {
                return;
            }
            if (valid) {
                banner.listener.onBannerLoaded(banner);
            } else {
                banner.listener.onBannerLoadFailed(banner, "no adspace id");
            }
        });
    }

    public static void releaseBanner(MFXBanner banner) {
        banner.listener = null;
    }

    public static MFXNative createNative(Context context, String adspaceId, MFXNativeListener listener) {
        return new MFXNative(adspaceId, listener);
    }

    public static void loadNative(final MFXNative nativeAd) {
        final boolean valid = !TextUtils.isEmpty(nativeAd.adspaceId);
        post(() -> {
            if (nativeAd.listener == null) {
                return;
            }
            if (valid) {
                nativeAd.listener.onNativeLoaded(nativeAd);
            } else {
                nativeAd.listener.onNativeLoadFailed(nativeAd, "no adspace id");
            }
        });
    }

    public static void releaseNative(MFXNative nativeAd) {
        nativeAd.listener = null;
    }

    public static Map<String, String> getNativeTexts(MFXNative nativeAd) {
        Map<String, String> texts = new HashMap<String, String>();
        texts.put("title", "Title of " + nativeAd.adspaceId);
        texts.put("desc", "Description of " + nativeAd.adspaceId);
        texts.put("ctatext", "Open");
        return texts;
    }

    public static void loadNativeImages(final MFXNative nativeAd) {
        post(() -> {
            if (nativeAd.listener != null) {
                nativeAd.listener.onNativeImagesReady(nativeAd);
            }
        });
    }

    public static Map<String, Bitmap> getNativeImageBitmaps(MFXNative nativeAd) {
        Map<String, Bitmap> images = new HashMap<String, Bitmap>();
        images.put("icon", solid(48, 48, Color.DKGRAY));
        images.put("main", solid(160, 100, Color.LTGRAY));
        return images;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static void registerNativeForInteraction(Context context, final MFXNative nativeAd, ViewGroup view) {
        view.setOnClickListener(v -> callToActionClicked(nativeAd));
    }

    public static void callToActionClicked(MFXNative nativeAd) {
        if (nativeAd.listener != null) {
            nativeAd.listener.onNativeClicked(nativeAd);
        }
    }
}
