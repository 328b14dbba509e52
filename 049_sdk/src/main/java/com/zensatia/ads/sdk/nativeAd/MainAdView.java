/*
 * An image view that adds no behaviour of its own: each constructor only forwards to the matching
 * AppCompatImageView constructor. NativeAdView loads the main ad image into it.
 */
package com.zensatia.ads.sdk.nativeAd;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MainAdView extends AppCompatImageView {

    public MainAdView(Context context) {
        super(context);
    }

    public MainAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
