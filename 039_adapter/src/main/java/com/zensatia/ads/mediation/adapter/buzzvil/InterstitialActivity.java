/*
 * Shows the native ad held in the static BuzzvilNIInterstitial.sNativeAd in full screen. onCreate
 * binds the ad to the mrect layout, forwards clicks, sets up or hides the feed entry, and then
 * sends SHOWN. onDestroy sends DISMISSED only for an instance that sent SHOWN. With no ad it sends
 * FAILED and finishes straight away, so listeners never get shown or dismissed in that case. Every
 * event goes out through EventBroadcastReceiver.send.
 */
package com.zensatia.ads.mediation.adapter.buzzvil;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.buzzvil.buzzad.benefit.presentation.feed.navigation.NativeToFeedLayout;
import com.buzzvil.buzzad.benefit.presentation.media.MediaView;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAd;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdEventListener;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdView;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdViewBinder;
import com.buzzvil.buzzad.benefit.presentation.reward.RewardResult;
import com.zensatia.ads.mediation.adapter.BuzzvilNIInterstitial;

/**
 * Shows BuzzvilNIInterstitial.sNativeAd full screen and reports shown, clicked and dismissed (or
 * failed, with no ad) through EventBroadcastReceiver. With a "FEED_ID" extra it also shows the
 * entry to that feed. Back closes it.
 */
public class InterstitialActivity extends Activity {

    /**
     * Callbacks that reach the opener through EventBroadcastReceiver.onReceive, one for each event
     * code.
     */
    public interface EventListener {
        void onInterstitialFailed();

        void onInterstitialShown();

        void onInterstitialClicked();

        void onInterstitialDismissed();
    }

    /**
     * Becomes true only at the end of a successful onCreate, so a destroy after the no-ad path
     * sends no dismissal.
     */
    private boolean mShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The ad is read once at creation from the static field; whatever is there at that moment
        // is what gets shown.
        NativeAd ad = BuzzvilNIInterstitial.sNativeAd;
        if (ad == null) {
            EventBroadcastReceiver.send(this, EventBroadcastReceiver.EVENT_FAILED);
            finish();
            // The return keeps the rest of onCreate from binding a null ad.
            return;
        }

        setContentView(R.layout.buzzvil_r_ad_mrect);
        NativeAdView adView = findViewById(R.id.native_ad_view);
        MediaView mediaView = findViewById(R.id.mediaView);
        TextView title = findViewById(R.id.textTitle);
        ImageView icon = findViewById(R.id.imageIcon);
        TextView description = findViewById(R.id.textDescription);
        CustomCtaView cta = findViewById(R.id.ctaView);

        // Binds title, description, icon and CTA to the NativeAdView. The media view, title,
        // description and CTA are all registered as clickable views of the ad.
        new NativeAdViewBinder.Builder(adView, mediaView)
                .titleTextView(title)
                .descriptionTextView(description)
                .iconImageView(icon)
                .ctaView(cta)
                .addClickableView(mediaView)
                .addClickableView(title)
                .addClickableView(description)
                .addClickableView(cta)
                .build()
                .bind(ad);

        // Only clicks are forwarded to the opener; the impression, reward and participation
        // callbacks do nothing here.
        ad.addNativeAdEventListener(new NativeAdEventListener() {
            @Override
            public void onImpressed(@NonNull NativeAd nativeAd) {}
            @Override
            public void onClicked(@NonNull NativeAd nativeAd) {
                EventBroadcastReceiver.send(InterstitialActivity.this, EventBroadcastReceiver.EVENT_CLICKED);
            }
            @Override
            public void onRewardRequested(@NonNull NativeAd nativeAd) {}
            @Override
            public void onRewarded(@NonNull NativeAd nativeAd, @Nullable RewardResult rewardResult) {}
            @Override
            public void onParticipated(@NonNull NativeAd nativeAd) {}
        });

        // TextUtils.isEmpty covers both a missing and an empty FEED_ID, and either one hides the
        // feed entry.
        String feedId = getIntent().getStringExtra("FEED_ID");
        NativeToFeedLayout feedEntry = findViewById(R.id.native_to_feed_layout);
        if (TextUtils.isEmpty(feedId)) {
            feedEntry.setVisibility(View.GONE);
        } else {
            feedEntry.setNativeUnitId(feedId);
        }

        // The flag is set before SHOWN goes out, so every instance that reported shown will also
        // report dismissed.
        mShown = true;
        EventBroadcastReceiver.send(this, EventBroadcastReceiver.EVENT_SHOWN);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any destruction of a shown instance sends DISMISSED, whether it comes from Back,
        // finish() or the system.
        if (mShown) {
            EventBroadcastReceiver.send(this, EventBroadcastReceiver.EVENT_DISMISSED);
        }
    }
}
