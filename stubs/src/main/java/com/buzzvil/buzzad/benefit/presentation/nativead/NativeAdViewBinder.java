/* Stand-in for the Buzzvil BuzzAd Benefit SDK (com.buzzvil.buzzad.benefit): only the members the BuzzvilNI and BuzzvilR adapters call. */
package com.buzzvil.buzzad.benefit.presentation.nativead;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.buzzvil.buzzad.benefit.presentation.media.DefaultCtaView;
import com.buzzvil.buzzad.benefit.presentation.media.MediaView;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts an ad's title, description and call to action in the given views, makes the clickable
 * views report clicks, and reports the impression on a later main-looper turn. The call to action
 * is disabled once the ad's reward is earned.
 */
public class NativeAdViewBinder {
    private final Builder builder;

    private NativeAdViewBinder(Builder builder) {
        this.builder = builder;
    }

    public void bind(final NativeAd ad) {
        if (builder.titleTextView != null) {
            builder.titleTextView.setText(ad.title());
        }
        if (builder.descriptionTextView != null) {
            builder.descriptionTextView.setText(ad.description());
        }
        final DefaultCtaView cta = builder.ctaView;
        if (cta != null) {
            cta.setEnabled(!ad.isRewarded());
            cta.setText("Learn more");
        }
        for (View v : builder.clickableViews) {
            if (v == null) {
                continue;
            }
            v.setOnClickListener(view -> {
                ad.click();
                if (cta != null) {
                    cta.setEnabled(!ad.isRewarded());
                }
            });
        }
        builder.nativeAdView.post(ad::impress);
    }

    public static class Builder {
        private final NativeAdView nativeAdView;
        private TextView titleTextView;
        private TextView descriptionTextView;
        private DefaultCtaView ctaView;
        private final List<View> clickableViews = new ArrayList<View>();

        /**
         * The media view is dropped in this stub, so nothing plays in it, unlike the Buzzvil SDK.
         */
        public Builder(NativeAdView nativeAdView, MediaView mediaView) {
            this.nativeAdView = nativeAdView;
        }

        public Builder titleTextView(TextView view) {
            titleTextView = view;
            return this;
        }

        public Builder descriptionTextView(TextView view) {
            descriptionTextView = view;
            return this;
        }

        /**
         * Ignored in this stub; the Buzzvil SDK loads the ad's icon into this view.
         */
        public Builder iconImageView(ImageView view) {
            return this;
        }

        public Builder ctaView(DefaultCtaView view) {
            ctaView = view;
            return this;
        }

        public Builder addClickableView(View view) {
            clickableViews.add(view);
            return this;
        }

        public NativeAdViewBinder build() {
            return new NativeAdViewBinder(this);
        }
    }
}
