/*
 * Shows an ExelBid native ad inside this mediation view. onCreated passes the app key and a
 * browser list to the SDK. The first load inflates a layout and builds the native ad object with
 * its listener, and every load then attaches that layout, requests an ad and reports the request.
 * On a successful load, the listener binds the layout's views, shows the ad and reports it as
 * loaded. Failures and clicks are forwarded to the base class. onDestroy drops both references, so
 * the next load builds them again.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.onnuridmc.exelbid.ExelBid;
import com.onnuridmc.exelbid.ExelBidNative;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeAsset;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.onnuri.R;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.ArrayList;

public class OnnuriAdView extends BaseAdView {

	/**
	 * Our Native Ad 
	 */
	private ExelBidNative exelBidNative;
	
	/**
	 * Holds the native ad view.
	 */
	private RelativeLayout adView;
	

	


	public OnnuriAdView(Context context) {
		super(context);

	}


	/**
	 * Runs only while adView is null, so a later AdContext with another slot id or ad type has no
	 * effect until onDestroy clears adView.
	 */
	private void initView(AdContext adctx){
		AdType adType = adctx.getAdType();
		String slotId = adctx.getExtraValue("id");
		String testMode = adctx.getExtraValue("app.test");

		if (adType == AdType.BANNER_MRECT) {
			adView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.onnuri_native_ad_mrect, null, false);
			// The medium rectangle gets a fixed 300x250 dp box; every other type fills the width
			// at a height of 100 dp.
			adView.setLayoutParams(new LinearLayout.LayoutParams((int)DeviceUtil.pxFromDP(getContext(), 300),(int)DeviceUtil.pxFromDP(getContext(), 250)));

		} else {
			adView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.onnuri_native_ad, null, false);
			adView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)DeviceUtil.pxFromDP(getContext(), 100)));

		}

		// Selecting the title lets it scroll as a marquee if the layout asks for that; the null
		// check covers a layout without na_title.
		TextView t = adView.findViewById(R.id.na_title);
		if(t != null)
			t.setSelected(true);

		// Stays hidden until onLoaded, so an empty frame is not shown while a request is pending
		// or after it fails.
		adView.setVisibility(GONE);

		
		exelBidNative = new ExelBidNative(getContext(), slotId, new OnAdNativeListener() {
			@Override
			public final void onFailed(final ExelBidError resultCode, int statusCode) {
				notifyFailed();				
			}
			@Override
			public final void onShow() {
			}
			@Override
			public final void onClick() {	
				notifyClicked();
			}

			@Override
			public final void onLoaded() {
				// Either field is null if onDestroy ran before this callback, and then the load is
				// reported as failed instead of binding into a released view.
				if (exelBidNative != null && adView != null) {
					adView.setVisibility(VISIBLE);
					// Maps the layout's view ids to the assets required below; show then fills
					// those views with the loaded ad.
					exelBidNative.setNativeViewBinder(new NativeViewBinder.Builder(adView)
							.mainImageId(R.id.na_image)
							.callToActionButtonId(R.id.install)
							.titleTextViewId(R.id.na_title)
							.textTextViewId(R.id.na_desc)
							.iconImageId(R.id.na_icon)
							.adInfoImageId(R.id.native_privacy_information_icon_image)
							.build());
					exelBidNative.show();
					notifyLoaded();
				} else {
					notifyFailed();	
				}
			}
		});

		//set native ad assets
		exelBidNative.setRequiredAsset(new NativeAsset[]{
				NativeAsset.TITLE,
				NativeAsset.CTATEXT,
				NativeAsset.ICON,
				NativeAsset.MAINIMAGE,
				NativeAsset.DESC
		});

		// Only the exact lowercase string "true" turns test mode on; a missing extra or "TRUE"
		// leaves it off.
		if("true".equals(testMode))
			exelBidNative.setTestMode(true);

		setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public void load(AdContext adctx) {		

		if(adView == null)
			initView(adctx);

		// Clears any earlier child, including adView from a previous load, so adding it again does
		// not fail because it already has a parent.
		removeAllViews();

		addView(adView);		
		
		exelBidNative.loadAd();
		notifyRequest();

	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			removeView(adView);
			adView = null;
		}

		if(exelBidNative != null){
			exelBidNative = null;
		}
	}
	

    /**
     * Exceptions are printed and swallowed, so a failed SDK setup does not stop creation.
     */
    @Override
    public void onCreated(AdContext adContext) {
        try {
            String appKey = adContext.getExtraValue("app.id");

            ArrayList<String> BROWSER_LIST = new ArrayList<String>();
            BROWSER_LIST.add("com.sec.android.app.sbrowser");
            BROWSER_LIST.add("com.android.chrome");
            ExelBid.setAppKey(getContext(), appKey);
            ExelBid.setTargetBrowserList(getContext(), BROWSER_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	
	private int getPixels(int dipValue) {
		Resources r = getResources();
		// Converts dp to pixels using the display density, truncating toward zero: 100 dp at
		// density 2.0 gives 200, and 25 dp at 1.5 gives 37.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
		return px;
	}


    /**
     * Only turns on the mediation tracker; the context and adctx are not used.
     */
    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }

}
