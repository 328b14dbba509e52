/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members the Facebook adapters call. */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout layout) {
        super(context);
    }
}
