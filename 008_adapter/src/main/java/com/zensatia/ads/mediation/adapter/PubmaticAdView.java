/*
 * Shows a PubMatic OpenBid banner with a single 320x50 size and maps its listener events to the
 * base class notifications. onCreated reads a debug switch and sets the SDK log level and
 * application info. Each load destroys the previous banner and builds a new one through
 * initBanner. It then enables debug state and bid summary on the request when debug is on, starts
 * the load and reports the request.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.pubmatic.sdk.common.OpenBidSDK;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.openbid.banner.POBBannerView;
import com.pubmatic.sdk.openbid.core.POBRequest;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

import java.net.MalformedURLException;
import java.net.URL;

public class PubmaticAdView extends BaseAdView {
	private static final String TAG = "PubmaticAdView";
	private static final String LOGTAG = "PubmaticAdView";

	private POBBannerView banner;
	/**
	 * Set only in onCreated from app.debug and never reset. It becomes true only for the exact
	 * strings 1 or true.
	 */
	private boolean m_debug = false;

	public PubmaticAdView(Context context) {
		super(context);
	}
	
	@Override
	public void onCreated(AdContext adContext) {
		super.onCreated(adContext);
		String value;
		try {
			value = adContext.getExtraValue("app.debug");
			if (!TextUtils.isEmpty(value)) {
				if (value.equals("1") || value.equals("true")) m_debug = true;
			}
		} catch (Exception e) { }
		OpenBidSDK.setLogLevel(OpenBidSDK.LogLevel.All);
		POBApplicationInfo appInfo = new POBApplicationInfo();
		try {
			// app.id has to be a full URL here. If it is malformed, the stack trace is printed and
			// the application info is registered without a store URL.
			appInfo.setStoreURL(new URL(adContext.getExtraValue("app.id")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		OpenBidSDK.setApplicationInfo(appInfo);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
		if (banner != null) {
			banner.destroy();
			removeView(banner);
			banner = null;
		}
		super.onDestroy();
	}

	public void load(AdContext adContext) {
		Log.d(TAG, "PubmaticAdView load()");
		// The old banner is destroyed here, and removeAllViews detaches it.
		if(banner != null) banner.destroy();
		removeAllViews();

		initBanner(adContext);
		if (m_debug) {
			// Debug settings go on the new banner's request before loadAd, so they apply to this
			// load.
			POBRequest request = banner.getAdRequest();
			request.enableDebugState(true);
			request.enableBidSummary(true);
		}
		banner.loadAd();
		notifyRequest();
	}

	public void initBanner(AdContext adContext) {
		banner = new POBBannerView(getContext());
		Log.v(TAG, "create POBBannerView,  publisher_id = " + adContext.getExtraValue("publisher_id") 
		+ ", profile_id = " + Integer.parseInt(adContext.getExtraValue("profile_id")) + ", unit_id = " + adContext.getExtraValue("unit_id"));
		// profile_id must be a decimal integer, or Integer.parseInt throws NumberFormatException.
		// The requested size list holds only 320x50.
		banner.init(adContext.getExtraValue("publisher_id"), Integer.parseInt(adContext.getExtraValue("profile_id")), adContext.getExtraValue("unit_id"), new POBAdSize[]{POBAdSize.BANNER_SIZE_320x50});
		
		// The view slot is 320 by 50 dp converted to pixels, matching the single requested size.
		addView(banner, (int) Utils.pxFromDP(getContext(), 320), (int) Utils.pxFromDP(getContext(), 50));
		setGravity(Gravity.CENTER);

		banner.setListener(new POBBannerView.POBBannerViewListener() {
			@Override
			public void onAdReceived(POBBannerView pobBannerView) {
				Log.d(TAG, "Ad Received");
				notifyLoaded();
			}

			@Override
			public void onAdFailed(POBBannerView pobBannerView, POBError error) {
				Log.e(TAG, "error: "+error.toString());
				notifyFailed();
			}

			@Override
			public void onAdClick(POBBannerView pobBannerView) {
				Log.d(TAG, "onAdClicked");
				notifyClicked();
			}

			// Opened, closed and app-leaving events are only logged and send no notification.
			@Override
			public void onAdOpened(POBBannerView pobBannerView) {
				Log.d(TAG, "Ad Opened");
			}

			@Override
			public void onAdClosed(POBBannerView pobBannerView) {
				Log.d(TAG, "Ad Closed");
			}

			@Override
			public void onAppLeaving(POBBannerView pobBannerView) {
				Log.d(TAG, "Banner : App Leaving");
			}
		});
	}
}
