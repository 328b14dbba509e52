package com.zensatia.ads.scoupang.nativeAd;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zensatia.ads.scoupang.SCError;
import com.zensatia.ads.scoupang.SCSdk;
import com.zensatia.ads.scoupang.common.Callback;
import com.zensatia.ads.scoupang.common.DirectAdFetcher;
import com.zensatia.ads.scoupang.common.IAdFetcher;
import com.zensatia.ads.scoupang.common.Preconditions;
import com.zensatia.ads.scoupang.type.AdItem;
import com.zensatia.ads.scoupang.type.AdSize;
import com.zensatia.ads.scoupang.type.GenericListResult;
import com.zensatia.ads.scoupang.util.Timer;

import java.util.Iterator;

/**
 * Loads native ads and manages the native ad view and its rolling timer.
 */
public class NativeAd implements Runnable {

    private static final String TAG = NativeAd.class.getSimpleName();

    private Context m_context;
    private NativeAdViewBinder m_viewBinder;
    private AdListener m_adListener;
    private IAdFetcher m_adFetcher;

    // result
    private NativeAdView m_adView;

    // request
    private String m_scAdId;
    private String m_scSubId;
    /**
     * Default request size when setAdSize is never called; a null set later is passed to the
     * fetcher unchanged.
     */
    private AdSize m_adSize = new AdSize(360, 240);

    // rolling
    private int m_rollingInterval = 0;
    private Timer m_rollingTimer = null;


    /**
     * Creates an instance of NativeAd
     *
     * @param context
     * @param viewBinder NativeAdViewBinder. Sdk will render the views based on this param.
     */
    public NativeAd(@NonNull Context context, NativeAdViewBinder viewBinder) {
        m_context = context;
        m_viewBinder = viewBinder;
        // The fetcher captures the ad and sub ids at this point, so with the first constructor
        // they are null here; setScAdId and setScSubId build it again with the new ids.
        setDirectMode(true);
    }

    /**
     * Creates an instance of NativeAd
     *
     * @param context
     * @param scAdId  Ad unit id.
     * @param scSubId Sub unit id.
     * @param viewBinder NativeAdViewBinder. Sdk will render the views based on this param.
     */
    public NativeAd(@NonNull Context context, @NonNull String scAdId, @NonNull String scSubId, NativeAdViewBinder viewBinder) {
        m_context = context;
        m_scAdId = scAdId;
        m_scSubId = scSubId;
        m_viewBinder = viewBinder;
        setDirectMode(true);
    }


    /**
     * Only direct mode is supported; passing false throws and leaves the previous fetcher in
     * place.
     */
    public void setDirectMode(boolean directMode) {
        if (directMode)
            m_adFetcher = new DirectAdFetcher(m_context, m_scAdId, m_scSubId);
        else
            throw new UnsupportedOperationException("Unsupported direct mode");
    }

    /**
     * Set your scAdId(= ad unit id)
     */
    public void setScAdId(String scAdId) {
        // The fetcher is built with the ids it has at that time, so it is built again here.
        this.m_scAdId = scAdId;
        setDirectMode(true);
    }
    /**
     * Set your scSubId(= sub unit id)
     */
    public void setScSubId(String scSubId) {
        this.m_scSubId = scSubId;
        setDirectMode(true);
    }

    /**
     * Set the size of the native ad.
     */
    public void setAdSize(AdSize adSize) {
        this.m_adSize = adSize;
    }

    /**
     * Sets rolling ad banner interval. The default interval is zero, which means service does not provide rolling ad banner.
     */
    public void setRollingInterval(long interval) {
        // The long is narrowed to int, so values above Integer.MAX_VALUE wrap around; a negative
        // result never starts a timer because onAdLoaded requires a value above zero.
        this.m_rollingInterval = (int) interval;

        // Setting zero stops a running timer at once; a new positive interval only takes effect on
        // the next successful load.
        if (this.m_rollingInterval == 0 && this.m_rollingTimer != null) {
            SCSdk.clearInterval(this.m_rollingTimer);
            this.m_rollingTimer = null;
        }
    }

    /**
     * Sets an ad listener for this ad view.
     */
    public void setAdListener(AdListener listener) {
        m_adListener = listener;
    }

    /**
     * An interface method for an ad listener
     */
    public interface AdListener {
        void onNativeAdLoaded(NativeAd nativeAd);
        void onNativeAdFailed(NativeAd nativeAd, SCError error);
        void onNativeAdShown(NativeAd nativeAd);
        void onNativeAdClicked(NativeAd nativeAd);
    }


    /**
     * Requests for the new native ad.  The configurable items for the request target, such as setScAdId, setAdSize, should be set before calling this method.
     */
    public void loadAd() {
        // Loading fails fast with an exception when the SDK has not been activated.
        Preconditions.checkState(SCSdk.isActive());

        // clear rolling timer
        try {
            // Clearing first keeps an old timer from rolling the view that is about to be
            // destroyed; failures are ignored so a missing timer cannot block the request.
            SCSdk.clearInterval(this.m_rollingTimer);
            this.m_rollingTimer = null;
        } catch (Exception ignored) {
        }

        // clear native ad view
        try {
            if (this.m_adView != null) {
                this.m_adView.destroy();
                this.m_adView = null;
            }
        } catch (Exception ignored) {
        }

        // The callback replaces m_adView, so a second loadAd before the first answers can leave
        // two views created, and only the last one is kept.
        this.m_adFetcher.fetchAd(this.m_adSize, new Callback<GenericListResult<AdItem>>() {
            @Override
            public void onResult(GenericListResult<AdItem> result, SCError e) {
                // Any code other than SUCCESS, including a null error, is reported as a load
                // failure.
                if(e != SCError.SUCCESS) {
                    Log.e(TAG, "fetchAd error! e=" + e);
                    NativeAd.this.onAdLoadFailed(e);
                    return;
                }

                // check the response data
                if(result.data != null) {
                    // url이 빠진 데이터가 있다면 일단 버린다
                    Iterator<AdItem> iter = result.data.iterator();
                    while(iter.hasNext()) {
                        AdItem item = iter.next();
                        // Items without a landing URL are dropped because a click on them would
                        // have nowhere to go.
                        if(TextUtils.isEmpty(item.getLandingUrl())) {
                            iter.remove();
                            Log.e(TAG, "missing url! => " + item.getProductId() + "/" + item.getProductName());
                        }
                    }
                }

                // A response that is empty, or empty after filtering, is reported as NO_FILL.
                if(result.data == null || result.data.isEmpty()) {
                    Log.e(TAG, "no native ad response ! e=" + e);
                    NativeAd.this.onAdLoadFailed(SCError.NO_FILL);
                    return;
                }

                NativeAd.this.onAdLoaded(result);
            }
        });
    }

    /**
     * Get the native ad view.  The returned native ad view instance can be rendered in your app view.
     */
    public NativeAdView getAdView() {
        return this.m_adView;
    }

    public NativeAdViewBinder getViewBinder() {
        return this.m_viewBinder;
    }

    /**
     * ad loaded
     */
    protected void onAdLoaded(GenericListResult<AdItem> res) {

        // native ad view instance 생성
        this.m_adView = this.m_viewBinder.createView(this.m_context, this);
        // The view must receive the data before the timer starts, since each tick calls loadNext,
        // which needs the item list.
        this.m_adView.onAdLoaded(res);

        // timer 생성
        if (this.m_rollingInterval > 0) {
            // The timer runs this object's run method on each interval to show the next item.
            this.m_rollingTimer = SCSdk.setInterval(this, this.m_rollingInterval);
        }

        // listener callback
        this.notifyAdLoaded();
    }

    /**
     * ad load failed
     */
    protected void onAdLoadFailed(SCError errorCode) {
        // listener callback
        this.notifyAdLoadFailed(errorCode);
    }

    /**
     * Notifies the ad loaded event to listener
     */
    public void notifyAdLoaded() {
        // With no listener set, the call throws NullPointerException and it is swallowed, so
        // events are silently dropped; listener exceptions are swallowed the same way.
        try {
            m_adListener.onNativeAdLoaded(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * Notifies the ad load failed event to listener
     */
    public void notifyAdLoadFailed(SCError errorCode) {
        try {
            m_adListener.onNativeAdFailed(this, errorCode);
        } catch (Exception ignored) {
        }
    }

    /**
     * Notifies the ad shown event to listener
     */
    public void notifyAdShown() {
        try {
            m_adListener.onNativeAdShown(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * Notifies the ad click event to listener
     */
    public void notifyAdClicked() {
        try {
            m_adListener.onNativeAdClicked(this);
        } catch (Exception ignored) {
        }
    }


    /**
     * Stops ad banner rolling.<br>
     */
    public void pause() {
        if (this.m_rollingTimer != null) {
            this.m_rollingTimer.pause();
        }
    }

    /**
     * Resumes(restarts) ad banner rolling.<br>
     */
    public void resume() {
        if (this.m_rollingTimer != null) {
            this.m_rollingTimer.resume();
        }
    }

    /**
     * Call this method when the ad instance is no longer used. If there is a native ad view associated with this instance, it is also released internally.<br>
     * If there is a periodic job running, it is stopped also.<br>
     */
    public void destroy() {
        // When no view exists the method returns early, so a rolling timer created without a view
        // is not cleared here.
        if (this.m_adView == null)
            return;

        this.m_adView.destroy();
        this.m_adView = null;

        if (this.m_rollingTimer != null) {
            SCSdk.clearInterval(this.m_rollingTimer);
            this.m_rollingTimer = null;
        }

    }

    /**
     * Runs the job periodically.
     */
    public void run() {
        this.onRollingAd();
    }

    /**
     * Performs the event to rolling ads.
     */
    private void onRollingAd() {
        // rolling next ad in current adview
        try {
            // Exceptions are swallowed so one failed roll does not stop later ticks of the timer.
            if (m_adView != null) {
                m_adView.loadNext();
            }
        }
        catch (Exception ignored) {
        }
    }
}
