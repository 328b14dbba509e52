/* Stand-in for the Verizon Ads SDK (com.verizon.ads): only the members the VMedia adapter calls. */
package com.verizon.ads.inlineplacement;

import android.content.Context;
import android.widget.FrameLayout;

import com.verizon.ads.ErrorInfo;

import java.util.Map;

/**
 * A plain view; performClick reports a click to its listener.
 */
public class InlineAdView extends FrameLayout {
    InlineAdView(Context context, final InlineAdListener listener) {
        super(context);
        setOnClickListener(v -> listener.onClicked(this));
    }

    public void destroy() {
        setOnClickListener(null);
    }

    public interface InlineAdListener {
        void onError(InlineAdView inlineAdView, ErrorInfo errorInfo);

        void onResized(InlineAdView inlineAdView);

        void onExpanded(InlineAdView inlineAdView);

        void onCollapsed(InlineAdView inlineAdView);

        void onClicked(InlineAdView inlineAdView);

        void onAdLeftApplication(InlineAdView inlineAdView);

        void onAdRefreshed(InlineAdView inlineAdView);

        void onEvent(InlineAdView inlineAdView, String eventId, String source, Map<String, Object> arguments);
    }
}
