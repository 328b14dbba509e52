/*
 * An image view with no behavior of its own beyond AppCompatImageView. Each constructor forwards
 * its arguments to the superclass, and NativeAdView uses it to show the product image.
 */
package com.zensatia.ads.gmarket.nativeAd;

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
