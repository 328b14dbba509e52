/* Stand-in for the Verizon Ads SDK (com.verizon.ads): only the members the VMedia adapter calls. */
package com.verizon.ads.inlineplacement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.verizon.ads.ErrorInfo;

import java.util.List;

/**
 * A load answers on a later main-looper turn: a new ad view for a non-empty placement id, an
 * error otherwise.
 */
public class InlineAdFactory {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String placementId;
    private final List<AdSize> adSizes;
    private final InlineAdFactoryListener listener;

    public InlineAdFactory(Context context, String placementId, List<AdSize> adSizes, InlineAdFactoryListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.adSizes = adSizes;
        this.listener = listener;
    }

    public void load(final InlineAdView.InlineAdListener adListener) {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new ErrorInfo("missing placement id"));
            } else {
                listener.onLoaded(this, new InlineAdView(context, adListener));
            }
        });
    }

    public interface InlineAdFactoryListener {
        void onLoaded(InlineAdFactory inlineAdFactory, InlineAdView inlineAdView);

        void onError(InlineAdFactory inlineAdFactory, ErrorInfo errorInfo);
    }
}
