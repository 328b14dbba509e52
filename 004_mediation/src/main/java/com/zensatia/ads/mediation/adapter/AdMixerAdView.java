/*
 * Wraps an AdMixer banner as a mediation ad view. load() builds the SDK view once, attaches it to
 * this layout and reports the request. The SDK listener and a 3-second main-thread timer then race
 * to report the outcome. A received ad cancels the timer and reports loaded, while a failure or
 * the timer tears the SDK view down and reports failed, so the next load() builds a fresh one.
 * onInit sets SDK logging from the "app.test" extra and initializes the SDK with the app key and a
 * single slot id.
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
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.ArrayList;

public class AdMixerAdView extends BaseAdView {
	private static final String TAG = "AdMixerAdView";

	/**
	 * Milliseconds the timer waits for a listener result before the load is reported as failed.
	 */
	private static final long TIME_OUT = 3000;
	
	private AdView m_adView = null;
	/**
	 * Bound to the main looper, so the timeout runs on the UI thread where the view is removed;
	 * removeCallbacksAndMessages(null) on it drops any pending timeout.
	 */
	private Handler m_handler = new Handler(Looper.getMainLooper());

	public AdMixerAdView(Context context) {
		super(context);
	}

	private  void initView(final AdContext context) {
		
		Context c = getContext();
		AdInfo adInfo = new AdInfo(context.getExtraValue("id"));
		adInfo.setMaxRetryCountInSlot(-1);
		
		m_adView = new AdView(c);
        // The cast needs the view's context to be an Activity. Any other context throws
        // ClassCastException, which load() catches and reports as failed.
        m_adView.setAdInfo(adInfo, (Activity)c);

        m_adView.setAlwaysShowAdView(false);

        m_adView.setAdViewListener(new AdViewListener() {

            @Override
            public void onReceivedAd(String adSpaceName, AdView adView) {
                Log.d(TAG, "onReceivedAd: " + adSpaceName);
                // A callback from a view that has since been destroyed and replaced is dropped, so
                // it cannot report on the current load.
                if(m_adView!=adView)
                {
                	return;
                }
                
                // Cancels the pending timeout, so it can neither destroy the view that just
                // received an ad nor report a second outcome.
                m_handler.removeCallbacksAndMessages(null);
                notifyLoaded();
            }

            @Override
            public void onFailedToReceiveAd(int errorCode, String errorMsg, AdView adView) {
                Log.d(TAG, "onFailedToReceiveAd: " + errorCode + "," + errorMsg);
                if(m_adView!=adView)
                {
                	return;
                }

				// Pause, detach, then destroy, and clear the field so that load() builds a new
				// view next time.
				if (m_adView != null) {
					m_adView.onPause();
					removeView(m_adView);
					m_adView.onDestroy();
					m_adView = null;
				}

                m_handler.removeCallbacksAndMessages(null);
                notifyFailed();
            }

            @Override
            public void onClickedAd(String adSpaceName, AdView adView) {
                Log.d(TAG, "onClickedAd: " + adSpaceName);
                if(m_adView!=adView)
                {
                	return;
                }
                notifyClicked();
            }
        });
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// With no parsed size the banner spans the width and wraps its height; a parsed Point
		// gives width x and height y.
		Point size = DeviceUtil.parseSize(getContext(),
				context.getExtraValue("size"), 1);
        if ( size != null )
        {
        	layoutParams = new LinearLayout.LayoutParams(size.x , size.y); 
        }
        
        addView(m_adView,layoutParams);
        
        // Posted last, after the view is attached; if setup throws earlier, no timeout is pending.
        m_handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs only if no listener callback cancelled it; the view may already be null
				// here.
				if (m_adView != null) {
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
	public void load(AdContext context) {
		// An existing view is not asked to load again; only notifyRequest is repeated.
		if (m_adView == null) {
			try {
				initView(context);
			} catch (Exception e) {
				// Setup errors come before the timeout is posted, so the load is reported as failed
				// here, and the half-built view is dropped so the next load() builds a new one.
				Log.d(TAG, "load ex:" + e.getMessage());
				m_adView = null;
				notifyFailed("load ex:" + e.getMessage());
				return;
			}
		}
		
		notifyRequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the handler first stops a pending timeout from reporting failed after the view
		// is gone.
		m_handler.removeCallbacksAndMessages(null);
		
		removeAllViews();
		
		if( m_adView != null ){
			m_adView.onDestroy();
			m_adView = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if( m_adView != null ){
			m_adView.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if( m_adView != null ){
			m_adView.onResume();
		}
	}
	
	
	public static void onInit(Context context, AdContext adctx) {
		
		String mediaKey = adctx.getExtraValue("app.key");
        ArrayList<String> ids = new ArrayList<String>() ;
        ids.add(adctx.getExtraValue("id"));
        

        String strTest = adctx.getExtraValue("app.test");
        // Boolean.valueOf yields true only for "true" in any letter case; null or any other text
        // gives false and turns SDK logging off.
        Boolean isTest = Boolean.valueOf(strTest);
		if (isTest == true) {
			Logger.setLogLevel(Logger.LogLevel.Verbose);
		}
		else {
			Logger.setLogLevel(Logger.LogLevel.None);
		}
		
		AdMixer.init(context, mediaKey, ids);
		AdMixer.setTagForChildDirectedTreatment(1);
	}
}
