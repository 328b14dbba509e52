/* Stand-in for the AdPie SDK (com.gomfactory.adpie.sdk): only the members the Adpie adapters call. */
package com.gomfactory.adpie.sdk.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A served native ad: the binder's layout inflated into a plain view, with its title and
 * description set. The stand-in serves no images, so the icon, main image and opt-out views keep
 * what the layout gives them.
 */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context, NativeAdViewBinder binder, String title, String description) {
        super(context);
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
        setText(binder.titleId, title);
        setText(binder.descriptionId, description);
    }

    private void setText(int id, String text) {
        TextView view = findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }
}
