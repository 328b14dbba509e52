/* Stand-in for the ExelBid (Onnuri) ad SDK (com.onnuridmc.exelbid): only the members the Onnuri adapters call. */
package com.onnuridmc.exelbid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeAsset;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeListener;

/**
 * A load reports loaded on a later main-looper turn when a unit id was given, failed otherwise.
 * show() fills the bound title, text and call-to-action views with assets made from the unit id,
 * reports onShow, and makes a click on the bound view report onClick.
 */
public class ExelBidNative {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final OnAdNativeListener listener;
    private NativeViewBinder binder;
    private boolean loaded;

    public ExelBidNative(Context context, String adUnitId, OnAdNativeListener listener) {
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void setNativeViewBinder(NativeViewBinder binder) {
        this.binder = binder;
    }

    public void setRequiredAsset(NativeAsset[] assets) {
    }

    public void setTestMode(boolean testMode) {
    }

    public void loadAd() {
        final boolean valid = !TextUtils.isEmpty(adUnitId);
        handler.post(() -> {
            loaded = valid;
            if (valid) {
                listener.onLoaded();
            } else {
                listener.onFailed(new ExelBidError("missing ad unit id"), 400);
            }
        });
    }

    public void show() {
        if (!loaded || binder == null) {
            return;
        }
        setText(binder.titleTextViewId, "Title of " + adUnitId);
        setText(binder.textTextViewId, "Text of " + adUnitId);
        setText(binder.callToActionButtonId, "Install");
        binder.mainView.setOnClickListener(v -> listener.onClick());
        listener.onShow();
    }

    private void setText(int id, String text) {
        View view = binder.mainView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
