/*
 * Shows a banner ad whose bids are first gathered through Prebid and then rendered by a MoPub
 * banner view. onCreated sets Prebid's global server host, account and optional stored response,
 * builds the banner ad unit and starts the MoPub SDK. load builds the MoPub view on first use,
 * attaches it, asks the ad unit for bids against that view and loads the banner only when bidding
 * succeeds. onCreated must run before load, because load uses the ad unit it creates, and
 * onDestroy drops the view so the next load builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.Host;
import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.ResultCode;

public class PrebidAdView extends BaseAdView {
    private static final String TAG = "PrebidAdView";

    private static final int DEFAULT_BANNER_WIDTH = 320;
    private static final int DEFAULT_BANNER_HEIGHT = 50;

    private static final String HOST_RUBICON = "rubicon";
    private static final String HOST_APPNEXUS = "appnexus";

    private MoPubView mMoPubView;
    private BannerAdUnit mBannerAdUnit;
    /**
     * Set true only when bids succeed and a banner load starts, and cleared by the first listener
     * result, so listener results outside such a load are not reported.
     */
    private boolean mIsLoading = false;

    public PrebidAdView(Context context) {
        super(context);
        mBannerAdUnit = null;
        mMoPubView = null;
    }

    private void initView(AdContext adctx) {
        mMoPubView = new MoPubView(getContext());
        mMoPubView.setAdUnitId(adctx.getExtraValue("id"));
        Point size = DeviceUtil.parseSize(adctx.getExtraValue("size"));
        if (null != size) {
            // Only parsed heights 50 and 250 pick a MoPub size; any other height, or a size that
            // fails to parse, keeps the view's default size.
            switch (size.y) {
                case 50:
                    mMoPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                    break;
                case 250:
                    mMoPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
                    break;
            }
        }

        // set layout params for matching to parent width
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mMoPubView.setLayoutParams(params);

        // With refresh off, each new banner comes only from load, which fetches fresh bids first.
        mMoPubView.setAutorefreshEnabled(false);
        mMoPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                if (mIsLoading) {
                    Log.d(TAG, "onBannerLoaded");
                    // Notifying and then clearing the flag means a repeated callback for the same
                    // load is not reported twice.
                    notifyLoaded();
                    mIsLoading = false;
                }
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                if (mIsLoading) {
                    Log.d(TAG, "onBannerFailed error:" + errorCode);
                    notifyFailed();
                    mIsLoading = false;
                }
            }

            @Override
            public void onBannerClicked(MoPubView banner) {
                // called when ad clicked
            }

            @Override
            public void onBannerExpanded(MoPubView banner) {
                // called when ad expanded
            }

            @Override
            public void onBannerCollapsed(MoPubView banner) {
                // called when ad collapsed
            }
        });

        setGravity(Gravity.CENTER);

    }

    @Override
    public void load(AdContext adctx) {
        if (null == mMoPubView) {
            initView(adctx);
        }

        // add ad view into this
        removeAllViews();
        addView(mMoPubView);
        // Reset so listener results from an earlier load are ignored until the new bids return.
        mIsLoading = false;

        // onCreated turns geo sharing off; each load turns it back on only while location
        // permission is granted.
        PrebidMobile.setShareGeoLocation(DeviceUtil.checkLocationPermission(getContext()));

        mBannerAdUnit.fetchDemand(mMoPubView, new OnCompleteListener() {
            @Override
            public void onComplete(ResultCode resultCode) {
                Log.d(TAG, "onComplete result:"+resultCode);
                if (resultCode == ResultCode.SUCCESS && mMoPubView != null) { // prebids is set, now its time to load the ad mMoPubView
                    mIsLoading = true;
                    mMoPubView.loadAd();
                } else {
                    // Reached when bidding fails or the view was destroyed before the result
                    // arrived; no banner load is started.
                    notifyFailed();
                }
            }
        });

        // Runs as soon as fetchDemand returns, not after the bid result.
        notifyRequest();
    }

    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);

        String host = adctx.getExtraValue("app.host");
        // An unrecognised or missing host leaves Prebid's server host unchanged.
        if (HOST_RUBICON.equals(host)) {
            PrebidMobile.setPrebidServerHost(Host.RUBICON); // host
        } else if (HOST_APPNEXUS.equals(host)) {
            PrebidMobile.setPrebidServerHost(Host.APPNEXUS);
        }
        PrebidMobile.setPrebidServerAccountId(adctx.getExtraValue("account_id"));
        PrebidMobile.setShareGeoLocation(false);
        PrebidMobile.setApplicationContext(getContext().getApplicationContext());

        String resId = adctx.getExtraValue("response_id");
        if (resId != null) {
            PrebidMobile.setStoredAuctionResponse(resId);
        }

        Point size = DeviceUtil.parseSize(adctx.getExtraValue("size"));
        mBannerAdUnit = new BannerAdUnit(adctx.getExtraValue("config_id"),
                size==null ? DEFAULT_BANNER_WIDTH:size.x, size==null ? DEFAULT_BANNER_HEIGHT:size.y);

        // The same "id" extra serves as the MoPub SDK key and the banner's ad unit id; load does
        // not wait for initialization to finish.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adctx.getExtraValue("id"))
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(false)
                .build();
        MoPub.initializeSdk(getContext(), sdkConfiguration, new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.d(TAG, "onInitializationFinished");
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mMoPubView) {
            removeView(mMoPubView);
            mMoPubView.destroy();
            // Nulling the view makes the next load call initView again.
            mMoPubView = null;
        }
    }

    public static void onInit(Context context, AdContext adctx){
        // The context and ad context are ignored; only mediation tracking is switched on.
        AdManager.enableMediationTracker(true);
    }
}
