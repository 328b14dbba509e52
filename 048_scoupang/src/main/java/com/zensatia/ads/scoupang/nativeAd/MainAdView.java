/*
 * An AppCompatImageView subclass whose three constructors only pass their arguments up;
 * NativeAdView finds it by the binder's image id and Glide loads product images into it.
 */
package com.zensatia.ads.scoupang.nativeAd;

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
