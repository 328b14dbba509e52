/*
 * Shows a HyBid native ad in an inflated layout of icon, title, description, call-to-action and
 * privacy views. onCreated initializes HyBid, inflates and attaches the layout, applies test mode
 * and creates the Picasso instance, so it must run before a successful load. load reports the
 * request and re-inflates the layout if onClear or onDestroy dropped it. It then sends a native
 * request whose callbacks come back to this view. renderAd fills the views and starts tracking on
 * the container, which routes clicks to onAdClick.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.models.NativeAd;
import net.pubnative.lite.sdk.nativead.HyBidNativeAdRequest;

public class PubnativeAdView extends BaseAdView implements HyBidNativeAdRequest.RequestListener, NativeAd.Listener {
	private static final String LOGTAG = "PubnativeAdView";

	/**
	 * The ad currently tracking the container, kept so it can stop tracking when it is replaced or
	 * destroyed.
	 */
	private NativeAd nativeAd;

	private TextView adTitle;
	private TextView adDescription;
	private TextView adCallToAction;
	private FrameLayout adPrivacyInform;
	private ImageView adIcon;
	private ViewGroup adContainer;
	private Picasso picasso;

	public PubnativeAdView(Context context) {
		super(context);
	}

	@Override
	public void onCreated(AdContext adContext) {
		super.onCreated(adContext);
		HyBid.initialize(adContext.getExtraValue("app.id"), (Application)getContext().getApplicationContext());
		initAdViewBanner();
		initOption(adContext);
		picasso = Picasso.with(getContext());
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void onClear() {
		if (adContainer != null) {
			removeView(adContainer);
			adContainer = null;
		}
	}

	@Override
	public void onDestroy() {
		// Tracking stops before the ad is dropped, so it no longer watches the container.
		if (nativeAd != null) {
			nativeAd.stopTracking();
			nativeAd = null;
		}

		if (adContainer != null) {
			removeView(adContainer);
			adContainer = null;
		}
		super.onDestroy();
	}

	public void load(final AdContext adContext) {
		notifyRequest();
		// onClear and onDestroy null the container, so a reused view needs a fresh layout before
		// rendering.
		if (adContainer == null) {
			initAdViewBanner();
		}
		String zoneId = adContext.getExtraValue("zone_id");
		final HyBidNativeAdRequest request = new HyBidNativeAdRequest();
		// This view is the listener, so the result arrives in onRequestSuccess or onRequestFail.
		request.load(zoneId, this);
	}

	@Override
	public void onRequestSuccess(NativeAd ad) {
		// A null ad reports failed.
		if (ad != null) {
			renderAd(ad);
			notifyLoaded();
		} else {
			notifyFailed();
		}
	}

	public void renderAd(NativeAd ad) {
		// The previous ad stops tracking the container before the new one takes it over.
		if (nativeAd != null) {
			nativeAd.stopTracking();
		}
		nativeAd = ad;

		adTitle.setText(ad.getTitle());
		adDescription.setText(ad.getDescription());
		adCallToAction.setText(ad.getCallToActionText());
		// The previous ad's privacy view is replaced by this ad's.
		adPrivacyInform.removeAllViews();
		adPrivacyInform.addView(ad.getContentInfo(getContext()));
		// Picasso fetches the icon from its URL into the image view.
		picasso.load(ad.getIconUrl()).into(adIcon);
		// Passing this as the listener routes the ad's clicks to onAdClick.
		ad.startTracking(adContainer, this);
	}

	@Override
	public void onRequestFail(Throwable throwable) {
		Log.e(LOGTAG, "onAdLoadFailed" + throwable.getMessage());
		notifyFailed();
	}

	@Override
	public void onAdImpression(NativeAd nativeAd, View view) {
		
	}

	@Override
	public void onAdClick(NativeAd nativeAd, View view) {
		notifyClicked();
	}

	private void initOption(AdContext adContext) {
		String test = adContext.getExtraValue("app.test");
		// Only the exact strings true or 1 turn test mode on. Nothing here turns it off.
		if ("true".equals(test) || "1".equals(test)) {
			HyBid.setTestMode(true);
		}
	}

	void initAdViewBanner() {
		adContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.pubnative_native_ad, null, false);
		// The container fills the parent's width and is 100 dp tall, converted to pixels.
		adContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) Utils.pxFromDP(getContext(), 100)));

		adIcon = adContainer.findViewById(R.id.na_icon);
		adTitle = adContainer.findViewById(R.id.na_title);
		adDescription = adContainer.findViewById(R.id.na_desc);
		adPrivacyInform = adContainer.findViewById(R.id.native_privacy_information);
		adCallToAction = adContainer.findViewById(R.id.install);

		addView(adContainer);
	}
}
