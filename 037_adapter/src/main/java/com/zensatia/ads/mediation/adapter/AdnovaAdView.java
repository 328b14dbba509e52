/*
 * Wraps a banner ad from the huvleadlib SDK in the mediation framework's BaseAdView. SDK load,
 * failure and click callbacks are passed on as notifyLoaded, notifyFailed and notifyClicked. load
 * builds the banner on first use through initView, then starts and loads it and reports the
 * request. The single m_bannerView field is shared by every lifecycle method, which stop, restart
 * or tear it down. onDestroy sets the field to null, so a later load builds a fresh view.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.byappsoft.huvleadlib.ANClickThroughAction;
import com.byappsoft.huvleadlib.AdListener;
import com.byappsoft.huvleadlib.AdView;
import com.byappsoft.huvleadlib.BannerAdView;
import com.byappsoft.huvleadlib.NativeAdResponse;
import com.byappsoft.huvleadlib.ResultCode;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class AdnovaAdView extends BaseAdView
{
	private static final String TAG = AdnovaAdView.class.getSimpleName();

	public AdnovaAdView(Context context)
	{
		super(context);
	}
	
    private BannerAdView m_bannerView;

    /**
     * Reads the "id" and optional "size" extras from the context. Any existing banner is removed
     * and destroyed first, so only one banner child stays attached. BANNER_MRECT gets 300x250 and
     * every other ad type 320x50.
     */
    private void initView(AdContext adctx)
    {
    	String placementId = adctx.getExtraValue("id");

		if (m_bannerView != null)
		{
			removeView(m_bannerView);
			m_bannerView.destroy();
			m_bannerView = null;
		}

		m_bannerView = new BannerAdView(getContext());
		m_bannerView.setPlacementID(placementId);
		m_bannerView.setResizeAdToFitContainer(true);
		if (adctx.getAdType() == AdType.BANNER_MRECT)
			m_bannerView.setAdSize(300, 250);
		else
			m_bannerView.setAdSize(320, 50);
		m_bannerView.setShouldServePSAs(false);
		m_bannerView.setClickThroughAction(ANClickThroughAction.OPEN_DEVICE_BROWSER);
		m_bannerView.setAdListener(new AdListener()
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

		m_bannerView.init(getContext());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// When parseSize returns a point, its x and y replace the full-width, wrap-content
		// default; the banner is centred either way.
		Point size = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
		if (size != null)
		{
			params = new LinearLayout.LayoutParams(size.x, size.y);
		}
		params.gravity = Gravity.CENTER;
		addView(m_bannerView, params);
    }

    @Override
    public void onCreated(AdContext adctx)
    {

    }

    @Override
    public void load(AdContext context)
    {
    	// The view is built only on the first load or after onDestroy. Later loads reuse it, so
    	// new extras in a later context take effect only after destroy.
    	if (m_bannerView == null)
    	{
    		initView(context);
    	}
		m_bannerView.startAd();
		m_bannerView.loadAd();

		notifyRequest();
	}

	@Override
	public void onClear()
	{
		super.onClear();
		if (m_bannerView != null) {
			m_bannerView.stopAd();
		}
	}

	@Override
	public void onDestroy()
	{
		if (m_bannerView != null)
		{
			removeView(m_bannerView);
			m_bannerView.destroy();
			m_bannerView = null;
		}
	}

	/**
	 * Stops the banner while paused; onResume calls startAd to restart it.
	 */
	public void onPause()
	{
		if (m_bannerView != null)
		{
			m_bannerView.stopAd();
		}
	}
	
	@Override
	public void onResume() 
	{
		if (m_bannerView != null)
		{
			m_bannerView.startAd();
		}
	}

	/**
	 * Turns off the mediation tracker through AdManager when the adapter is initialised.
	 */
	public static void onInit(Context context, AdContext adContext)
	{
		AdManager.enableMediationTracker(
				false);
	}
}
