/*
 * Shows an AdColony banner inside this view. load asks the SDK for a standard banner for the
 * placement named by the "id" extra. When the request is filled, the listener attaches the
 * returned view and calls notifyLoaded. A request that is not filled goes to notifyFailed, and
 * clicks go to notifyClicked. onDestroy detaches and destroys the current banner. The static
 * onInit configures the SDK with the "app.id" extra and switches the mediation tracker off.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyZone;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AdcolonyAdView extends BaseAdView {

	@SuppressWarnings("unused")
	private static final String TAG = AdcolonyAdView.class.getSimpleName();

	private AdColonyAdView m_bannerView;

	public AdcolonyAdView(Context context) {
		super(context);

	}

	/**
	 * Each call builds a new listener that captures adctx, so the "size" extra is read when the
	 * fill arrives, not when the request is made.
	 */
	private void resetView(final AdContext adctx) {

		final String placementId = adctx.getExtraValue("id");
		final AdColonyAdViewListener listener = new AdColonyAdViewListener() {

			@Override public void onRequestFilled(AdColonyAdView ad) {

				// A new fill replaces any banner already shown, which is destroyed, so only one
				// AdColony view is ever attached here.
				if (m_bannerView != null) {
					removeView(m_bannerView);
					m_bannerView.destroy();
					m_bannerView = null;
				}

				m_bannerView = ad;
				// The banner fills the width and wraps its height by default. When parseSize
				// returns a point, its x and y become a fixed width and height instead.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				Point psize = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
				if (psize != null) {
					params = new LinearLayout.LayoutParams(psize.x, psize.y);
				}

				addView(m_bannerView, params);
				notifyLoaded();

			}

			@Override public void onRequestNotFilled(AdColonyZone zone) {
				notifyFailed();
			}

			@Override public void onOpened(AdColonyAdView ad) {
			}

			@Override public void onClosed(AdColonyAdView ad) {
			}

			@Override public void onLeftApplication(AdColonyAdView ad) {

			}

			@Override public void onClicked(AdColonyAdView ad) {
				notifyClicked();
			}

		};

		AdColony.requestAdView(placementId, listener, AdColonyAdSize.BANNER);

	}

	@Override public void load(final AdContext adctx) {

		// Only the request is issued here; loaded or failed is reported later by the listener
		// callbacks.
		resetView(adctx);
		notifyRequest();

	}

	@Override public void onCreated(AdContext adctx) {
	}

	/**
	 * This clears m_bannerView, so a second call finds null and does nothing.
	 */
	@Override public void onDestroy() {
		if (m_bannerView != null) {
			removeView(m_bannerView);
			m_bannerView.destroy();
			m_bannerView = null;
		}
	}

	@Override public void onPause() {

	}

	@Override public void onResume() {
	}

	public static void onInit(Context context, AdContext adctx) {
		try {
			final String app_id = adctx.getExtraValue("app.id");
			// A null or empty app id skips configure. Any exception from the lookup, the cast to
			// Application or configure is swallowed, so the tracker is switched off in every case.
			if (!TextUtils.isEmpty(app_id)) {
				AdColony.configure((Application)context.getApplicationContext(), app_id);
			}
		} catch (Exception e) {
		}
		AdManager.enableMediationTracker(false);


	}

}
