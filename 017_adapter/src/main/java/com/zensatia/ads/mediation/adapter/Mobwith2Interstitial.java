/*
 * Wraps a Mobwith full-screen InterstitialDialog as a mediation interstitial. Each request closes
 * any earlier dialog and builds a new one for the AdContext "id" unit. Its listener maps load,
 * click, open and close events onto the base notify methods, and the load result is posted to the
 * handler's thread. show() displays the dialog only once it reports loaded.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.mobwith.MobwithSDK;
import com.mobwith.sdk.InterstitialDialog;
import com.mobwith.sdk.Key;
import com.mobwith.sdk.callback.iInterstitialCallback;
import com.zensatia.ads.mediation.AdContext;

import java.util.concurrent.atomic.AtomicInteger;

public class Mobwith2Interstitial extends BaseInterstitial {

	private static final String TAG = "MobwithInterstitial";
	private InterstitialDialog m_interstitial = null;
	private Handler m_handler;

	public Mobwith2Interstitial() {
		super();
		m_handler = new Handler();

	}

	public void initInterstitial(Context context, final AdContext adctx) {

		// Closing the previous dialog keeps one live dialog per adapter, so a stale one cannot
		// deliver callbacks.
		if (m_interstitial != null) {
			m_interstitial.close();
			m_interstitial = null;
		}

		String unitId = adctx.getExtraValue("id");

		m_interstitial = new InterstitialDialog(context).setType(Key.INTERSTITIAL_TYPE.FULL).setUnitId(unitId).build();

		m_interstitial.setAdListener(new iInterstitialCallback() {
			@Override
			public void onLoadedAdInfo(boolean result, final String errorCode) {
				// Handle the load result on the handler's thread
				m_handler.post(new Runnable() {
					@Override
					public void run() {
						Log.i(TAG, "onLoadedAdInfo result: " + result);
						Log.i(TAG, "onLoadedAdInfo errorCode: " + errorCode);
						if (result) {
							notifyLoaded();
						} else {
							// A null SDK error code is passed on as "UNKNOWN_ERROR" so the failure
							// always carries a reason.
							notifyFailed(errorCode == null ? "UNKNOWN_ERROR" : errorCode);
						}
					}
				});
			}

			@Override
			public void onClickEvent(Key.INTERSTITIAL_KEYCODE eventCode) {
				Log.i(TAG, "onClickEvent: " + eventCode);

				// Only ADCLICK counts as a click, and every other event code is just logged.
				switch (eventCode) {
				case ADCLICK:
					notifyClicked();
					break;
				default:
					break;
				}
			}

			@Override
			public void onOpened() {
				Log.i(TAG, "onOpened");
				notifyShown();
			}

			@Override
			public void onClosed() {
				Log.i(TAG, "onClosed");
				notifyDismissed();
			}
		});

	}

	@Override
	public void requestInterstitial(Context context, AdContext adContext) {
		initInterstitial(context, adContext);
		// The dialog must exist before load(), so initialization always runs first, even on repeat
		// requests.
		m_interstitial.load();
		notifyRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Pending m_failedTask posts are dropped and the counter reset before the dialog is
		// closed.
		m_handler.removeCallbacks(m_failedTask);
		m_failCount.set(0);

		if (m_interstitial != null) {
			m_interstitial.close();
			m_interstitial = null;
		}
	}

	private Runnable m_failedTask = new Runnable() {
		@Override
		public void run() {
			notifyFailed();
		}
	};
	private AtomicInteger m_failCount = new AtomicInteger();

	@Override
	public void show() {
		Log.i(TAG, "show");
		// Calling this before a successful load or after onDestroy does nothing and sends no
		// notification.
		if (m_interstitial != null && m_interstitial.isLoaded()) {
			m_interstitial.show();
		}
	}

	public static void onInit(Context context, AdContext adc) {
		String appKey = adc.getExtraValue("app.id");
		MobwithSDK.getInstance();
	}

}
