/*
 * Runs an HTML interstitial across two screens. loadInterstitial gives the ad a fresh identifier,
 * registers a receiver that turns four broadcast actions into listener calls, and pre-renders the
 * markup with the listener handed along. showInterstitial opens the ad screen under the same
 * identifier. A second load drops the earlier receiver before registering a new one.
 */
package com.zensatia.ads.sdk.interstitial;

import android.app.Activity;
import android.content.IntentFilter;

import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.common.BaseBroadcastReceiver;
import com.zensatia.ads.sdk.common.CreativeOrientation;
import com.zensatia.ads.sdk.common.type.AdResponse;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Pre-renders the ad's markup on load and shows it in WInterstialActivity, which reports back
 * through broadcasts tagged with this ad's broadcast identifier.
 */
public class HtmlInterstitial extends ResponseBodyInterstitial {
    private static final String ACTION_SHOW = "com.zensatia.ads.action.interstitial.show";
    private static final String ACTION_DISMISS = "com.zensatia.ads.action.interstitial.dismiss";
    private static final String ACTION_FAIL = "com.zensatia.ads.action.interstitial.fail";
    private static final String ACTION_CLICK = "com.zensatia.ads.action.interstitial.click";

    /**
     * Shared by all instances, so each load in the process gets a distinct identifier; the first
     * one is the clock time at class load plus one.
     */
    private static final AtomicLong s_broadcastIdentifier = new AtomicLong(System.currentTimeMillis());

    private Activity mActivity;
    private AdResponse mAd;
    private long mBroadcastIdentifier;
    private BaseBroadcastReceiver mReceiver;

    public HtmlInterstitial() {
    }

    @Override
    public void loadInterstitial(Activity activity, AdResponse ad, final CustomEventInterstitialListener listener) {
        mActivity = activity;
        mAd = ad;
        // A reload gets a new identifier, so the receiver and the ad screen that follow are tied
        // to this load only.
        mBroadcastIdentifier = s_broadcastIdentifier.incrementAndGet();

        // Only the latest ad's events are wanted, so the receiver of an earlier load goes.
        if (mReceiver != null) {
            mReceiver.unregister();
        }
        mReceiver = new BaseBroadcastReceiver(mBroadcastIdentifier) {
            @Override
            public void onAction(String action) {
                // A failure from the ad screen is always reported as INTERNAL_ERROR; any other
                // action string is ignored.
                if (ACTION_SHOW.equals(action)) {
                    listener.onInterstitialShown();
                } else if (ACTION_CLICK.equals(action)) {
                    listener.onInterstitialClicked();
                } else if (ACTION_FAIL.equals(action)) {
                    listener.onInterstitialFailed(WErrorCode.INTERNAL_ERROR);
                } else if (ACTION_DISMISS.equals(action)) {
                    listener.onInterstitialDismissed();
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_SHOW);
        filter.addAction(ACTION_CLICK);
        filter.addAction(ACTION_FAIL);
        filter.addAction(ACTION_DISMISS);
        mReceiver.register(activity, filter);

        WInterstialActivity.preRenderHtml(activity, ad, listener, mBroadcastIdentifier);
    }

    @Override
    public void showInterstitial() {
        // Uses the activity and ad from the last load; DEVICE leaves the screen's orientation
        // unlocked.
        WInterstialActivity.start(mActivity, mAd, CreativeOrientation.DEVICE, mBroadcastIdentifier);
    }
}
