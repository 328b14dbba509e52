/*
 * Requests and shows a full-screen interstitial from the huvleadlib SDK for the mediation
 * framework. requestInterstitial needs an Activity context; with any other context it reports
 * failure and returns without creating an ad. Each request builds a new InterstitialAdView and
 * wires SDK callbacks to notifyLoaded, notifyFailed and notifyClicked. It then starts loading and
 * reports the request. show displays the ad only once the view reports ready, and onDestroy
 * releases it.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.content.Context;

import com.byappsoft.huvleadlib.ANClickThroughAction;
import com.byappsoft.huvleadlib.AdListener;
import com.byappsoft.huvleadlib.AdView;
import com.byappsoft.huvleadlib.InterstitialAdView;
import com.byappsoft.huvleadlib.NativeAdResponse;
import com.byappsoft.huvleadlib.ResultCode;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;

public class AdnovaInterstitial extends BaseInterstitial
{
	private Activity m_activity;
	private InterstitialAdView m_interstitial = null;

	@Override
	public void requestInterstitial(Context context, AdContext adContext)
	{
		if (!(context instanceof Activity)) {
			notifyFailed("context must be set as activity");
			return;
		}

    	String placementId = adContext.getExtraValue("id");
		m_activity = (Activity)context;
		m_interstitial = new InterstitialAdView(m_activity);
		m_interstitial.setCloseButtonDelay(1000);
		m_interstitial.setPlacementID(placementId);
		m_interstitial.setShouldServePSAs(false);
		m_interstitial.setClickThroughAction(ANClickThroughAction.OPEN_DEVICE_BROWSER);
		m_interstitial.setAdListener(new AdListener()
		{
			@Override
			public void onAdLoaded(AdView adView)
			{
				notifyLoaded();
			}

			@Override
			public void onAdLoaded(NativeAdResponse nativeAdResponse)
			{

			}

			@Override
			public void onAdRequestFailed(AdView adView, ResultCode resultCode)
			{
				// A null result code is reported as "UNKNOWN_ERROR".
				notifyFailed(resultCode != null ? resultCode.getMessage(): "UNKNOWN_ERROR");
			}

			@Override
			public void onAdExpanded(AdView adView)
			{

			}

			@Override
			public void onAdCollapsed(AdView adView)
			{
			}

			@Override
			public void onAdClicked(AdView adView)
			{
				notifyClicked();
			}

			@Override
			public void onAdClicked(AdView adView, String clickUrl)
			{
				notifyClicked();
			}

			@Override
			public void onLazyAdLoaded(AdView adView)
			{

			}
		});
    	m_interstitial.loadAd();

    	notifyRequest();
	}

	@Override
	public void show()
	{
		// If no interstitial exists or it is not ready yet, show does nothing and notifyShown is
		// not called.
		if (m_interstitial != null && m_interstitial.isReady())
		{
			m_interstitial.show();
			
			notifyShown();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if (m_interstitial != null)
		{
			m_interstitial.destroy();
			m_interstitial = null;
		}
	}
	
	/**
	 * Turns off the mediation tracker through AdManager when the adapter is initialised.
	 */
	public static void onInit(final Context context, AdContext adContext)
	{
		AdManager.enableMediationTracker(
				 false);
	}
}
