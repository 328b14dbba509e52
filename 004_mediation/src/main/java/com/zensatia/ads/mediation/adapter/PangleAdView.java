/*
 * Shows Pangle feed ads as a fixed-height native banner inside a mediation view, and reports
 * request, load, failure and click events through the base class notifiers. onInit must run first
 * so that TTAdSdk is set up with the app id and name from the AdContext extras. load lazily builds
 * an inner BannerView. That view asks the network for up to three ads, caches them, and hands the
 * cached ones out on later loads before it asks again. onDestroy drops the banner, so the next
 * load builds a fresh one.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.squareup.picasso.Picasso;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class PangleAdView extends BaseAdView {

	private static final String TAG = "PangleAdView";

	private BannerView mBanner;

	public PangleAdView(Context context) {
		super(context);
	}

	/**
	 * Reads the placement id from the "id" extra. The view is not attached here; load adds it only
	 * when it creates it.
	 */
	public void initView(AdContext adctx) {
		String codeId = adctx.getExtraValue("id");

		mBanner = new BannerView(getContext(), codeId);
	}

	public void load(AdContext adctx) {
		if (mBanner == null) {
			initView(adctx);
			addView(mBanner);
		}

		// BannerView calls this listener asynchronously. On the cached path it posts the call, so
		// notifyRequest below always runs before the load or failure notification for a cached ad.
		mBanner.loadAd(new TTAdNative.FeedAdListener() {

			@Override
			public void onError(int code, String msg) {
				Log.d(TAG, "onError code:" + code + ",msg:" + msg);

				notifyFailed();
			}

			@Override
			public void onFeedAdLoad(List<TTFeedAd> list) {
				Log.d(TAG, "onFeedAdLoad");

				// onDestroy may have cleared the banner before the callback arrives. In that case
				// the ad is reported as failed instead of being shown.
				if (mBanner != null) {
					try {
						// Only the first ad is shown. BannerView always passes a list holding
						// exactly one ad. The catch turns any inflate or binding error into a
						// failure report.
						if (mBanner.show(list.get(0), new TTNativeAd.AdInteractionListener() {
							@Override
							public void onAdClicked(View view, TTNativeAd ttNativeAd) {
								Log.d(TAG, "onAdClicked");
								notifyClicked();
							}

							@Override
							public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
								Log.d(TAG, "onAdCreativeClick");
								notifyClicked();
							}

							@Override
							public void onAdShow(TTNativeAd ttNativeAd) {
								Log.d(TAG, "onAdShow");
							}
						})) {
							notifyLoaded();
						} else {
							notifyFailed();
						}
					} catch (Exception e) {
						e.printStackTrace();
						notifyFailed();
					}
				} else {
					notifyFailed();
				}
			}
		});

		notifyRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the field makes the next load call initView and addView again, which discards
		// the cached ads.
		mBanner = null;
		removeAllViews ();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Removes only the shown ad content. The banner and its cached ads stay for the next load.
	 */
	public void onClear() {
		if (mBanner != null) {
			mBanner.removeAllViews();
		}
	}

	public static void onInit(Context context, AdContext adctx) {
		String appId = adctx.getExtraValue("app.id");
		String name = adctx.getExtraValue("app.name");
		// Boolean.valueOf gives true only for the text "true" in any case. A missing extra gives
		// false.
		boolean test = Boolean.valueOf(adctx.getExtraValue("pangle.app.test"));

		// Uses the application context so the SDK does not hold on to the Activity.
		TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
				.appId(appId)
				.appName(name)
				.useTextureView(false) //使用TextureView控件播放视频, 默认为SurfaceView，当有SurfaceView冲突的场景，可以使用TextureView
				.allowShowPageWhenScreenLock(false) //allow show landing page ad when screen lock
				.debug(test)
				.supportMultiProcess(false)//多进程使用进行适配
				.setGDPR(0)
				.coppa(0)
				.build());

		Log.d(TAG, "onInit version: " + TTAdSdk.getAdManager().getSDKVersion());
		Log.d(TAG, "onInit app id: " + appId + ",name: " + name);
	}

	/**
	 * A non-static inner class, so it can post callbacks through the outer PangleAdView.
	 */
	class BannerView extends FrameLayout {

		private final TTAdNative mTTAdNative;

		private final AdSlot mAdSlot;

		private final Picasso mPicasso;

		private final ArrayList<TTFeedAd> mAdList = new ArrayList<>();

		/**
		 * Index of the cached ad handed out last. loadAd increments it before each lookup.
		 */
		private int mIndex = 0;

		public BannerView(@NonNull Context context, String codeId) {
			super(context);

			mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

			mAdSlot = new AdSlot.Builder()
					.setCodeId(codeId)
					.setSupportDeepLink(true)
					.setImageAcceptedSize(640, 320)
					.setAdCount(3)
					.build();

			mPicasso = Picasso.with(context);

			Log.d(TAG, "BannerView code id: " + codeId);
		}

		public boolean show(TTFeedAd ad, TTNativeAd.AdInteractionListener listener) {

			if (ad == null) {
				return false;
			}

			// Each call replaces the previous ad layout, so the banner holds only one ad at a
			// time.
			removeAllViews();

			Context context = getContext();
			LayoutInflater inflater = LayoutInflater.from(context);
			View adView = inflater.inflate(R.layout.pangle_native_ad, null);
			// The inflated layout has a fixed height of 100dp, converted to pixels for the device.
			addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(context, 100)));

			TextView title = adView.findViewById(R.id.na_title);
			title.setText(ad.getTitle());
			title.setSelected(true);

			TextView desc = adView.findViewById(R.id.na_desc);
			desc.setText(ad.getDescription());


			ImageView imgDislike = adView.findViewById(R.id.native_privacy_information_icon_image);
			bindDislikeAction(ad, imgDislike);

			if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
				TTImage image = ad.getImageList().get(0);
				if (image != null && image.isValid()) {
					ImageView im = adView.findViewById(R.id.na_image);
					mPicasso.load(image.getImageUrl()).into(im);
				}
			}

			TTImage icon = ad.getIcon();
			if (icon != null && icon.isValid()) {
				ImageView im = adView.findViewById(R.id.na_icon);
				mPicasso.load(icon.getImageUrl()).into(im);
			}


			TextView creative = adView.findViewById(R.id.install);
			// Button label depends on the ad's interaction type
			switch (ad.getInteractionType()) {
				case 4:
					creative.setVisibility(VISIBLE);
					creative.setText("Download");
					break;
				case 5:
					creative.setVisibility(VISIBLE);
					creative.setText("Call");
					break;
				case 3:
				case 2:
					creative.setVisibility(VISIBLE);
					creative.setText("View");
					break;
				default:
					creative.setVisibility(GONE);
			}

			List<View> clickViewList = new ArrayList<>();
			clickViewList.add(adView);
			List<View> creativeViewList = new ArrayList<>();
			creativeViewList.add(creative);

			// The whole ad layout is registered as the click area and the install label as the
			// creative button. The listener then gets both kinds of click.
			ad.registerViewForInteraction((ViewGroup) adView, clickViewList, creativeViewList, imgDislike, listener);

			return true;
		}

		private void bindDislikeAction(TTFeedAd ad, View dislikeView) {

			dislikeView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view's context must be an Activity for the dislike dialog, because of
					// this cast.
					TTAdDislike ttAdDislike = ad.getDislikeDialog((Activity) getContext());
					if (ttAdDislike != null) {
						ttAdDislike.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
							@Override
							public void onSelected(int position, String value) {
								Log.d(TAG, "dislike onSelected position:" + position + ",value:" + value);
								// Picking a dislike reason clears the shown ad from the banner.
								removeAllViews();
							}

							@Override
							public void onCancel() {
								Log.d(TAG, "dislike onCancel");
							}
						});
						ttAdDislike.showDislikeDialog();
					}
				}
			});
		}

		/**
		 * An index past the cache raises an exception. The catch resets the index and the cache
		 * and returns null, and loadAd reads null as "fetch from the network".
		 */
		private List<TTFeedAd> getAd(int index) {
			Log.d(TAG, "getAd index: " + index);

			try {
				TTFeedAd ad = mAdList.get(index);
				ArrayList<TTFeedAd> list = new ArrayList<>();
				list.add(ad);
				return list;
			} catch (Exception e) {
				mIndex = 0;
				mAdList.clear();
				Log.d(TAG, "getAd exception: " + e.getMessage());
				return null;
			}
		}

		public void loadAd(TTAdNative.FeedAdListener listener) {
			// Example: with three cached ads, loads request indexes 1 and 2 and serve ads 1 and 2.
			// The next load asks for index 3, which fails and resets the cache, and that triggers
			// a fresh network request.
			final List<TTFeedAd> ad = getAd(++mIndex);
			Log.d(TAG, "loadAd : " + ad);

			if (ad == null) {
				mTTAdNative.loadFeedAd(mAdSlot, new TTAdNative.FeedAdListener() {

					@Override
					public void onError(int i, String s) {
						listener.onError(i, s);
					}

					@Override
					public void onFeedAdLoad(List<TTFeedAd> list) {

						if (list != null && !list.isEmpty()) {
							Log.d(TAG, "loadAd size: " + list.size());
							// A new batch replaces the cache and restarts at index 0, so the first
							// ad of the batch is served right away.
							mAdList.clear();
							mIndex = 0;
							mAdList.addAll(list);
							listener.onFeedAdLoad(getAd(mIndex));

						} else {
							// An empty or null batch is reported as error code -1, and the cache
							// is left unchanged.
							listener.onError(-1, "empty list");
						}
					}
				});
			} else {
				PangleAdView.this.post(new Runnable() {
					@Override
					public void run() {
						listener.onFeedAdLoad(ad);
					}
				});
			}
		}
	}
}
