/*
 * Shows a banner in which a Prebid BannerAdUnit first fetches demand into a MoPubView, and only on
 * success does the MoPubView load its ad. onCreated sets the Prebid server host, account and
 * stored response, builds the ad unit and starts the MoPub SDK. It must run before load, which
 * uses mBannerAdUnit. load builds the MoPubView lazily through initView, reattaches it and reports
 * the request, while the mIsLoading flag decides which MoPub callbacks become loaded or failed
 * notifications. onDestroy drops the view so that a later load rebuilds it.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

import org.prebid.mobile.BannerAdUnit;
import org.prebid.mobile.Host;
import org.prebid.mobile.OnCompleteListener;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.ResultCode;

public class PrebidAdView extends BaseAdView{
	private static final String 	TAG = "PrebidAdView";
	private static final int 	DEFAULT_BANNER_WIDTH = 320;
	private static final int 	DEFAULT_BANNER_HEIGHT = 50;
	private static final String 	HOST_APPNEXUS = "appnexus";
	private static final String 	HOST_RUBICON = "rubicon";

	private BannerAdUnit mBannerAdUnit = null;
	private MoPubView mMoPubView = null;
	/**
	 * True only from a successful demand fetch until the first MoPub load or fail callback.
	 * Callbacks outside that window are ignored, so each successful fetch yields at most one
	 * notification.
	 */
	private boolean mIsLoading = false;

	public PrebidAdView(Context context) {
		super(context);
	}

	private void initView(final AdContext adctx) {
		mMoPubView = new MoPubView(getContext());
		mMoPubView.setAdUnitId(adctx.getExtraValue("id"));
		Point p = Utils.parseSize(adctx.getExtraValue("size"));
		if (p != null) {
			// Only heights 50 and 250 map to a MoPub size. Any other parsed height, or a null
			// point, leaves the MoPubView at its default size.
			switch (p.y) {
				case 50:
					mMoPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
					break;
				case 250:
					mMoPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_250);
					break;
			}
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mMoPubView.setLayoutParams(params);
		// Autorefresh is off, so the MoPubView loads only when onComplete calls loadAd after a
		// fetch.
		mMoPubView.setAutorefreshEnabled(false);
		mMoPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
			@Override
			public void onBannerLoaded(MoPubView banner) {
				if (mIsLoading) {
					Log.d(TAG, "onBannerLoaded");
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
				// Don't need to process this event.
			}

			@Override
			public void onBannerExpanded(MoPubView banner) {
				// Don't need to process this event.
			}

			@Override
			public void onBannerCollapsed(MoPubView banner) {
				// Don't need to process this event.
			}
		});
		setGravity(Gravity.CENTER);
	}

	public void load(final AdContext adctx) {
		if (mMoPubView == null) {
			initView(adctx);
		}
		// Removing all children before adding keeps exactly one MoPubView attached across repeated
		// loads.
		removeAllViews();
		addView(mMoPubView);
		// Clearing the flag here means a result from an earlier loadAd that is still in flight is
		// not reported against this request.
		mIsLoading = false;
		mBannerAdUnit.fetchDemand(mMoPubView, new OnCompleteListener() {
			@Override
			public void onComplete(ResultCode resultCode) {
				Log.d(TAG, "onComplete result:" + resultCode);
				if (resultCode == ResultCode.SUCCESS) {
					mIsLoading = true;
					mMoPubView.loadAd();
				} else {
					// A failed fetch reports failure without asking MoPub for an ad.
					notifyFailed();
				}
			}
		});
		notifyRequest();
	}

	@Override
	public void onCreated(AdContext adctx) {
		super.onCreated(adctx);

		String host = adctx.getExtraValue("app.host");
		// Any other host value leaves the Prebid server host unchanged.
		if (HOST_RUBICON.equals(host)) {
			PrebidMobile.setPrebidServerHost(Host.RUBICON);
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

		Point p = Utils.parseSize(adctx.getExtraValue("size"));
		// With no parsed size the unit asks for 320 by 50. A parsed point of (300, 250) would give
		// a 300 by 250 unit.
		mBannerAdUnit = new BannerAdUnit(adctx.getExtraValue("config_id"), p == null ? DEFAULT_BANNER_WIDTH : p.x,
						p == null ? DEFAULT_BANNER_HEIGHT : p.y);
		SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adctx.getExtraValue("id")).
						withLogLevel(MoPubLog.LogLevel.DEBUG).withLegitimateInterestAllowed(false).build();
		// The listener only logs, and load does not wait for this initialization to finish.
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
		// Nulling the view makes the next load build a fresh one through initView.
		if (mMoPubView != null) {
			removeView(mMoPubView);
			mMoPubView.destroy();
			mMoPubView = null;
		}
	}
}
