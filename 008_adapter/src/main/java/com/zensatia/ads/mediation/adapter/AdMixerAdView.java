/*
 * Wraps a banner view from the AdMixer SDK inside this layout for the mediation layer. The first
 * load() builds the SDK view from the context's "id" and "size" extras, adds it as a child and
 * reports the request. SDK callbacks become loaded, failed and clicked notifications, and a
 * main-thread timer reports failure if no ad arrives within TIME_OUT. The listener and the timer
 * share m_adView and m_handler: receiving an ad or failing cancels the timer, and failing or
 * timing out tears the view down and nulls it so the next load() builds a new one. onInit is a
 * static step that passes the app key and slot id to the SDK.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;

import com.admixer.ads.AdInfo;
import com.admixer.ads.AdMixer;
import com.admixer.ads.AdView;
import com.admixer.ads.AdViewListener;
import com.admixer.common.Logger;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

import java.util.ArrayList;

public class AdMixerAdView extends BaseAdView {

	private static final String TAG = "AdMixerAdView";
	/**
	 * Milliseconds the timer in initView waits for a receive or failure callback before reporting
	 * a timeout.
	 */
	private static final long TIME_OUT = 3000;

	private AdView m_adView = null;

	/**
	 * Bound to the main looper so the timeout runnable runs on the UI thread, where the child view
	 * can be removed.
	 */
	private Handler m_handler = new Handler(Looper.getMainLooper());

	public AdMixerAdView(Context context) {
		super(context);
	}

	private void initView(AdContext adctx) {
		Context ctx = getContext();
		String adId = adctx.getExtraValue("id");
		AdInfo adinfo = new AdInfo(adId);
		adinfo.setMaxRetryCountInSlot(-1);
		m_adView = new AdView(ctx);
		// The context is cast to Activity, so a non-Activity context throws here; load() catches
		// that and reports failure.
		m_adView.setAdInfo(adinfo, (Activity) ctx);
		m_adView.setAlwaysShowAdView(false);

		m_adView.setAdViewListener(new AdViewListener() {
			@Override
			public void onReceivedAd(String zoneId, AdView adview) {
				Log.d(TAG, "onReceivedAd: " + zoneId);

				// Compared with the current field so callbacks from a view already torn down by
				// the timeout are ignored.
				if (m_adView == adview) {
					// Cancels the pending timeout so a received ad is not later reported as timed
					// out.
					m_handler.removeCallbacksAndMessages(null);
					notifyLoaded();
				}
			}

			@Override
			public void onFailedToReceiveAd(int errCode, String errMessage, AdView adview) {
				Log.d(TAG, "onFailedToReceiveAd: " + errCode + "," + errMessage);

				if (m_adView == adview) {
					if(m_adView != null) {
						m_adView.onPause();
						removeView(m_adView);
						m_adView.onDestroy();
						m_adView = null;
					}
					// Cancels the timeout so this failure is reported once, not a second time when
					// the timer fires.
					m_handler.removeCallbacksAndMessages(null);
					notifyFailed();
				}
			}

			@Override
			public void onClickedAd(String zoneId, AdView adview) {
				Log.d(TAG, "onClickedAd: " + zoneId);

				if (m_adView == adview) {
					notifyClicked();
				}
			}
		});

		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		String size = adctx.getExtraValue("size");
		// A null result from parsing keeps full width and wrap-content height.
		Point pt = Utils.parseSize(getContext(), size, 1);
		if(pt != null){
			lparams = new LinearLayout.LayoutParams(pt.x, pt.y);
		}
		addView(m_adView, lparams);

		// Report a failure if no ad arrives within the time limit
		m_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Tears the view down the same way as a failed receive, leaving m_adView null so
				// the next load() builds a new one.
				if(m_adView != null) {
					m_adView.onPause();
					removeView(m_adView);
					m_adView.onDestroy();
					m_adView = null;
				}
				notifyFailed("custom time out!");
			}
		}, TIME_OUT);
	}

	@Override
	public void load(AdContext adctx) {
		// A view is built only once; later loads reuse it. An exception during setup is reported
		// as failed at once, and the half-built view is dropped so the next load() builds a new one.
		if(m_adView == null) {
			try {
				initView(adctx);
			} catch (Exception e) {
				Log.d(TAG, "load ex:" + e.getMessage());
				m_adView = null;
				notifyFailed("load ex:" + e.getMessage());
				return;
			}
		}

		// Also reached when an existing view is reused; in that case no new ad is asked of the
		// view here.
		notifyRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the pending timeout so it cannot report a failure after this view is destroyed.
		m_handler.removeCallbacksAndMessages(null);
		removeAllViews();
		m_adView = null;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (m_adView != null)
			m_adView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (m_adView != null)
			m_adView.onResume();
	}

	public static void onInit(Context context, AdContext adctx) {
		String mediaKey = adctx.getExtraValue("app.key");
		ArrayList<String> list = new ArrayList<>();
		list.add(adctx.getExtraValue("id"));
		// Boolean.valueOf(String) gives true only for "true" in any letter case, so a missing or
		// other value turns SDK logging off.
		Boolean isTest = Boolean.valueOf(adctx.getExtraValue("app.test"));
		if(isTest == true) {
			Logger.setLogLevel(Logger.LogLevel.Verbose);
		} else {
			Logger.setLogLevel(Logger.LogLevel.None);
		}
		AdMixer.init(context, mediaKey, list);
		AdMixer.setTagForChildDirectedTreatment(1);
	}
}
