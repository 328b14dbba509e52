/* Stand-in for the MoPub ad SDK (com.mopub): only the members the project calls. */
package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Inflates the binder's layout (without attaching it), puts the ad's title, text and call to action
 * in it, makes it report clicks, and reports the impression on a later main-looper turn.
 */
public class AdapterHelper {
    private final Context context;

    /**
     * Ignores start and interval, which MoPub's AdapterHelper uses to choose the ad positions.
     */
    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    public View getAdView(View convertView, ViewGroup parent, final NativeAd ad, ViewBinder binder) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
        setText(view, binder.titleId, ad.title);
        setText(view, binder.textId, ad.text);
        setText(view, binder.callToActionId, "Learn more");
        view.setOnClickListener(v -> ad.click(v));
        view.post(() -> ad.impress(view));
        return view;
    }

    private static void setText(View root, int id, String text) {
        View v = root.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
