/*
 * Shows an AdPie native ad inside this layout through the inner BannerView, a frame that owns the
 * SDK NativeAd. The first load builds the BannerView for the slot and ad type and adds it at a
 * fixed size. Every load then attaches a fresh listener and starts loading. A rendered
 * NativeAdView from the SDK replaces whatever the frame held, and load, failure and click events
 * go to the base class. onDestroy tears down both the frame and the native ad, so the next load
 * starts over.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gomfactory.adpie.sdk.AdPieError;
import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.NativeAd;
import com.gomfactory.adpie.sdk.nativeads.NativeAdView;
import com.gomfactory.adpie.sdk.nativeads.NativeAdViewBinder;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.adpie.R;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AdpieNativeAdView extends BaseAdView {

	private static final String TAG = "AdpieNativeADView";

	private BannerView mBanner;

	public AdpieNativeAdView(Context context) {
		super(context);
	}

	private void initView(AdContext adctx) {
		String slotId = adctx.getExtraValue("id");

		mBanner = new BannerView(getContext(), slotId, adctx.getAdType());
		setGravity(Gravity.CENTER);
	}

	public void load(AdContext adContext) {

		if (mBanner == null) {

			initView(adContext);

			// Standard ads take full width and 100 dp height; a medium-rectangle type switches to
			// a fixed 300 by 250 dp box.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					(int) DeviceUtil.pxFromDP(getContext(), 100));

			if (mBanner.getAdType() == AdType.BANNER_MRECT) {
				params = new LinearLayout.LayoutParams((int) DeviceUtil.pxFromDP(getContext(), 300), (int) DeviceUtil.pxFromDP(getContext(), 250));

			}

			addView(mBanner, params);
		}

		mBanner.loadAd(new NativeAd.AdListener() {
			@Override
			public void onAdLoaded(NativeAdView nativeAdView) {
				Log.d(TAG, "onAdLoaded()");

				// native ad was received!
				if (mBanner != null) {
					mBanner.show(nativeAdView);
				}

				notifyLoaded();
			}

			@Override
			public void onAdFailedToLoad(int error) {
				Log.d(TAG, "onAdFailedToLoad() : " + AdPieError.getMessage(error));

				// native ad failed to load!
				notifyFailed();
			}

			@Override
			public void onAdShown() {

			}

			@Override
			public void onAdClicked() {
				Log.d(TAG, "onAdClicked()");

				// native ad clicked!
				notifyClicked();
			}
		});

		notifyRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (mBanner != null) {
			removeAllViews();
			mBanner.destroy();
			mBanner = null;
		}
	}

	public static void onInit(Context context, AdContext adctx) {

		Log.d(TAG, "onInit()");
		if (!AdPieSDK.getInstance().isInitialized()) {
			String appId = adctx.getExtraValue("app.id");
			AdPieSDK.getInstance().initialize(context, appId);
		}

		AdManager.enableMediationTracker(true);

	}

	private class BannerView extends FrameLayout {

		private final Context mContext;
		private final AdType mAdType;
		private NativeAd mNativeAd;

		BannerView(@NonNull Context context, @NonNull String slotId, AdType adType) {
			super(context);
			mContext = context;
			mAdType = adType;
			// mAdType must be set before this line, because bind reads it to choose the layout.
			mNativeAd = new NativeAd(mContext, slotId, bind());

			setClickable(true);
		}

		public AdType getAdType() {
			return mAdType;
		}

		/**
		 * Maps the SDK's asset slots (icon, title, description, main image, call to action,
		 * opt-out) to view ids in the chosen layout; the medium-rectangle type gets its own
		 * layout.
		 */
		public NativeAdViewBinder bind() {
			int layoutId = R.layout.adpie_native_ad;
			if (mAdType == AdType.BANNER_MRECT) {
				layoutId = R.layout.adpie_native_ad_mrect;
			}

			final NativeAdViewBinder viewBinder = new NativeAdViewBinder.Builder(layoutId)
					.setIconImageId(R.id.native_ad_icon).setTitleId(R.id.native_ad_title)
					.setDescriptionId(R.id.native_ad_description).setMainId(R.id.native_ad_main)
					.setCallToActionId(R.id.native_ad_cta).setOptOutId(R.id.native_optout).build();

			return viewBinder;
		}

		public void show(NativeAdView nativeAdView) {

			// Clearing first keeps only the newest ad in the frame when loads repeat.
			removeAllViews();

			TextView adTitle = nativeAdView.findViewById(R.id.native_ad_title);
			if (adTitle != null) {
				// A TextView with marquee ellipsizing scrolls only while selected, so this starts
				// the title scrolling if the layout asks for it.
				adTitle.setSelected(true);
			}

			setVisibility(View.VISIBLE);
			addView(nativeAdView);
		}

		public void loadAd(@NonNull NativeAd.AdListener listener) {

			// After destroy the native ad is null, and loading is silently skipped.
			if (mNativeAd != null) {

				mNativeAd.setAdListener(listener);
				mNativeAd.loadAd();
			}
		}

		public void destroy() {

			if (mNativeAd != null) {

				mNativeAd.destroy();
				mNativeAd = null;
			}
		}
	}
}
