/*
 * Loads one native ad and reports its lifecycle to an app listener. Callers set the app id, unit
 * id, targeting data and listener first, because loadAd copies them into the AdViewController only
 * when it is called, along with the asset list the NativeAdViewBinder derived. When the fetch
 * returns, a failure code or an empty native payload goes to the failure callback. A payload makes
 * the binder create a NativeAdView, which fills its views and later calls back here for shown and
 * click events. Each load replaces the previous view.
 */
package com.zensatia.ads.sdk.nativeAd;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.common.AdViewController;
import com.zensatia.ads.sdk.common.Callback;
import com.zensatia.ads.sdk.common.Preconditions;
import com.zensatia.ads.sdk.common.TargetingData;
import com.zensatia.ads.sdk.common.type.AdResponse;
import com.zensatia.ads.sdk.common.type.AdType;
import com.zensatia.ads.sdk.common.util.DeviceUtils;

public class NativeAd {
    private static final String TAG = NativeAd.class.getSimpleName();

    private Context m_context;
    private String m_appId;
    private String m_unitId;
    private AdListener m_adListener;
    private TargetingData m_targetingData;

    private AdViewController m_adViewController;

    private NativeAdView m_adView;
    private NativeAdViewBinder m_viewBinder;


    public interface AdListener {
        void onNativeAdLoaded(NativeAd ad);
        void onNativeAdFailed(NativeAd ad, WErrorCode error);
        void onNativeAdShown(NativeAd ad);
        void onNativeAdClicked(NativeAd ad);
    }


    /**
     * Leaves app id and unit id null, so setAppId and setUnitId must run before loadAd. loadAd
     * passes whatever is set at that moment to the controller.
     */
    public NativeAd(@NonNull final Context context, NativeAdViewBinder binder) {
        this.m_context = context;
        this.m_viewBinder = binder;

        this.m_adViewController = new AdViewController(m_context);
    }


    public NativeAd(@NonNull final Context context, @NonNull String appId, @NonNull String unitId, NativeAdViewBinder binder) {
        this.m_context = context;
        this.m_appId = appId;
        this.m_unitId = unitId;
        this.m_viewBinder = binder;

        this.m_adViewController = new AdViewController(m_context);
    }


    public void setAppId(String appId) {
        this.m_appId = appId;
    }


    public void setUnitId(String unitId) {
        this.m_unitId = unitId;
    }


    public void setAdListener(AdListener listener) {
        this.m_adListener = listener;
    }


    public void setTargetingData(TargetingData targetingData) {
        this.m_targetingData = targetingData;
    }


    public void loadAd() {
        // Loading only goes on while WSdk.isActive() reports true, as checked through
        // Preconditions.checkState.
        Preconditions.checkState(WSdk.isActive());
        // The old view is torn down before fetching so that its screen receiver and visibility
        // tracker stop. An exception from destroy is swallowed, and in that case m_adView keeps
        // the old view until a successful load replaces it.
        if (m_adView != null) {
            try {
                m_adView.destroy();
                m_adView = null;
            } catch (Exception e) {
            }
        }

        m_adViewController.setAdUnitId(m_unitId);
        m_adViewController.setAppId(m_appId);
        m_adViewController.setAdType(AdType.NATIVE);
        m_adViewController.setUserAgent(DeviceUtils.getUserAgent());
        m_adViewController.setTargetingData(m_targetingData);
        // The binder must be non-null here. Its asset list tells the request which fields the
        // layout can show, e.g. only TITLE and CTA for a layout that binds just those two ids.
        m_adViewController.setDesiredAssets(m_viewBinder.getDesiredAssets());

        m_adViewController.fetchAd(new Callback<AdResponse>() {
            @Override
            public void onResult(AdResponse result, WErrorCode e) {
                // Any code other than SUCCESS goes to the listener unchanged, and result is not
                // read.
                if (e != WErrorCode.SUCCESS) {
                    Log.e(TAG, "fetchAd error! e=" + e);
                    onAdLoadFailed(e);
                    return;
                }
                // A successful fetch with no native payload is reported as NO_FILL.
                if (result.nativeAd == null) {
                    Log.e(TAG, "no native ad response ! e=" + e);
                    onAdLoadFailed(WErrorCode.NO_FILL);
                    return;
                }
                onAdLoaded(result);
            }
        });
    }


    public NativeAdView getAdView() {
        return this.m_adView;
    }

    public NativeAdViewBinder getViewBinder() {
        return this.m_viewBinder;
    }


    protected void onAdLoaded(AdResponse res) {
        // The view is built only once a payload exists, so a failed load leaves m_adView null. The
        // listener hears of success after the view is populated, so getAdView returns a filled
        // view inside onNativeAdLoaded.
        m_adView = m_viewBinder.createView(m_context, this);
        m_adView.onAdLoaded(res);
        notifyAdLoaded();
    }


    protected void onAdLoadFailed(WErrorCode errorCode) {
        notifyAdLoadFailed(errorCode);
    }


    /**
     * Each notify method swallows exceptions from the listener. With no listener set, the
     * resulting NullPointerException is caught and the event is dropped, and a throwing listener
     * cannot interrupt loading or click handling.
     */
    public void notifyAdLoaded() {
        try {
            m_adListener.onNativeAdLoaded(this);
        } catch (Exception e) {
        }
    }


    public void notifyAdLoadFailed(WErrorCode errorCode) {
        try {
            m_adListener.onNativeAdFailed(this, errorCode);
        } catch (Exception e) {
        }
    }


    public void notifyAdShown() {
        try {
            m_adListener.onNativeAdShown(this);
        } catch (Exception e) {
        }
    }


    public void notifyAdClicked() {
        try {
            m_adListener.onNativeAdClicked(this);
        } catch (Exception e) {
        }
    }


    /**
     * Returns at once when no view exists, so calls after the first do nothing; a later loadAd
     * builds a fresh view.
     */
    public void destroy() {
        if (m_adView == null) {
            return;
        }
        m_adView.destroy();
        m_adView = null;
    }
}
