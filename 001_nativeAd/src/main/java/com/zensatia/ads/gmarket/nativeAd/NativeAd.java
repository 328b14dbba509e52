/*
 * Loads a native ad for one ad id and hands the result to a view made by the binder. It can rotate
 * through the returned items on a timer. loadAd() requires an active GMSdk. It first clears any
 * previous timer and view, then fetches through DirectAdFetcher; on success onAdLoaded builds the
 * NativeAdView, feeds it the item list, optionally starts a GMSdk interval that calls run(), and
 * notifies the listener. The view calls back into the notify methods for shown and click events.
 * pause, resume and destroy act on the shared timer and view fields.
 */
package com.zensatia.ads.gmarket.nativeAd;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zensatia.ads.gmarket.GMError;
import com.zensatia.ads.gmarket.GMSdk;
import com.zensatia.ads.gmarket.common.Callback;
import com.zensatia.ads.gmarket.common.DirectAdFetcher;
import com.zensatia.ads.gmarket.common.IAdFetcher;
import com.zensatia.ads.gmarket.common.Preconditions;
import com.zensatia.ads.gmarket.type.AdItem;
import com.zensatia.ads.gmarket.type.AdSize;
import com.zensatia.ads.gmarket.type.GenericListResult;
import com.zensatia.ads.gmarket.util.Timer;

public class NativeAd implements Runnable {

    private static final String TAG = NativeAd.class.getSimpleName();

    private String m_adId;
    private IAdFetcher m_adFetcher;
    private Context m_context;
    /**
     * Size requested from the fetcher on every load unless setAdSize replaces it.
     */
    private AdSize m_adSize = new AdSize(360, 240);
    private AdListener m_adListener;
    private NativeAdViewBinder m_viewBinder;
    private NativeAdView m_adView;

    /**
     * Milliseconds between item rotations; zero or below means no timer is started at load.
     */
    private int m_rollingInterval;
    private Timer m_rollingTimer;

    /**
     * Receives load, failure, impression and click events; every call goes through a notify method
     * that absorbs exceptions.
     */
    public static interface AdListener {
        void onNativeAdLoaded(NativeAd nad);

        void onNativeAdFailed(NativeAd nad, GMError errorCode);

        void onNativeAdShown(NativeAd nad);

        void onNativeAdClicked(NativeAd nad);
    }

    public NativeAd(@NonNull Context context, @NonNull String adId, NativeAdViewBinder viewBinder) {
        this.m_rollingInterval = 0; // default no rolling option
        this.m_rollingTimer = null;
        this.m_context = context;
        this.m_adId = adId;
        this.m_viewBinder = viewBinder;
        // The fetcher is bound to the ad id, so changing the id needs a new fetcher, as setAdId
        // does.
        m_adFetcher = new DirectAdFetcher(m_context, m_adId);
    }

    public void setAdId(String adId) {
        this.m_adId = adId;
        m_adFetcher = new DirectAdFetcher(m_context, m_adId);
    }

    public void setAdSize(AdSize adSize) {
        m_adSize = adSize;
    }

    /**
     * The long is narrowed to int, so values above Integer.MAX_VALUE wrap. Zero stops a running
     * timer at once. A positive value does not start a timer here; it takes effect at the next
     * successful load.
     */
    public void setRollingInterval(long millis) {
        this.m_rollingInterval = (int)millis;
        if (this.m_rollingInterval == 0) {
            if (m_rollingTimer != null) {
                GMSdk.clearInterval(m_rollingTimer);
                m_rollingTimer = null;
            }
        }
    }

    public void setAdListener(AdListener listener) {
        this.m_adListener = listener;
    }

    /**
     * Each call discards the previous view and timer before fetching, so a reload never leaves two
     * rotations running.
     */
    public void loadAd() {
        Preconditions.checkState(GMSdk.isActive());

        // clearInterval may be handed a null timer on the first load; any exception it raises is
        // ignored.
        try {
            GMSdk.clearInterval(this.m_rollingTimer);
            this.m_rollingTimer = null;
        } catch (Exception e) {
        }

        try {
            if (this.m_adView != null) {
                this.m_adView.destroy();
                this.m_adView = null;
            }
        } catch (Exception e) {
        }

        m_adFetcher.fetchAd(this.m_adSize, new Callback<GenericListResult<AdItem>>() {
            @Override
            public void onResult(GenericListResult<AdItem> result, GMError error) {
                // A non-success error is reported as is. A success with no items is reported as
                // UNKNOWN_ERROR, so the view is only built when there is at least one item.
                if (error != GMError.SUCCESS) {
                    Log.e(TAG, "fetchAd error! e=" + error);
                    onAdLoadFailed(error);
                } else if (result.data == null || result.data.size() == 0) {
                    Log.e(TAG, "no native ad response ! e=" + error);
                    onAdLoadFailed(GMError.UNKNOWN_ERROR);
                } else {
                    onAdLoaded(result);
                }
            }
        });
    }

    public NativeAdView getAdView() {
        return this.m_adView;
    }

    public NativeAdViewBinder getViewBinder() {
        return this.m_viewBinder;
    }

    protected void onAdLoaded(GenericListResult<AdItem> result) {
        // The new view is not added to any parent here; callers reach it through getAdView().
        this.m_adView = this.m_viewBinder.createView(this.m_context, this);
        this.m_adView.onAdLoaded(result);
        // The timer is started only after the view has data, so the first tick always finds items
        // to rotate through.
        if (this.m_rollingInterval > 0)
            this.m_rollingTimer = GMSdk.setInterval(this, this.m_rollingInterval);
        notifyAdLoaded();
    }

    @Override
    public void run() {
        onRollingAd();
    }

    protected void onAdLoadFailed(GMError errorCode) {
        notifyAdLoadFailed(errorCode);
    }

    /**
     * If no listener was set, the resulting exception is caught and the event is dropped; the same
     * holds for the other notify methods.
     */
    public void notifyAdLoaded() {
        try {
            this.m_adListener.onNativeAdLoaded(this);
        } catch(Exception e) {
        }
    }

    public void notifyAdLoadFailed(GMError errorCode) {
        try {
            this.m_adListener.onNativeAdFailed(this, errorCode);
        } catch(Exception e) {
        }
    }

    public void notifyAdShown() {
        try {
            this.m_adListener.onNativeAdShown(this);
        } catch(Exception e) {
        }
    }

    public void notifyAdClicked() {
        try {
            this.m_adListener.onNativeAdClicked(this);
        } catch(Exception e) {
        }
    }

    /**
     * Without rolling there is no timer, so pause and resume do nothing.
     */
    public void pause() {
        if (this.m_rollingTimer != null)
            this.m_rollingTimer.pause();
    }

    public void resume() {
        if (this.m_rollingTimer != null)
            this.m_rollingTimer.resume();
    }

    public void destroy() {
        // When no view exists the method returns before touching the timer.
        if (m_adView == null)
            return;
        m_adView.destroy();
        this.m_adView = null;
        if (this.m_rollingTimer != null) {
            GMSdk.clearInterval(this.m_rollingTimer);
            this.m_rollingTimer = null;
        }
    }

    /**
     * Called on each timer tick; any exception from advancing the view is swallowed so the timer
     * keeps running.
     */
    private void onRollingAd() {
        try {
            if (this.m_adView != null)
                this.m_adView.loadNext();
        } catch(Exception e) {
        }
    }
}
