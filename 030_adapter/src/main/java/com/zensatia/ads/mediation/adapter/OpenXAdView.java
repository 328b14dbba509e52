/*
 * Wraps an OpenX banner as a mediation ad view. load builds the banner on first use from the
 * context's "app.id" and "id" extras, sets location targeting and an optional size, adds it
 * centered and starts the request. The banner listener passes load, failure and click events on to
 * the base class notifications. The same banner is reused across loads until onDestroy releases
 * it.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.openx.view.plugplay.errors.AdException;
import com.openx.view.plugplay.models.AdDetails;
import com.openx.view.plugplay.networking.parameters.UserParameters;
import com.openx.view.plugplay.sdk.OXSettings;
import com.openx.view.plugplay.views.banner.BannerView;
import com.openx.view.plugplay.views.banner.BannerViewListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class OpenXAdView  extends BaseAdView {
	protected BannerView   m_view = null;
	
    public OpenXAdView(Context context) {
		super(context);
	}

	/**
	 * If the constructor throws, the trace is printed and m_view stays null, which load then
	 * reports as a failure.
	 */
	private void initView(AdContext adctx) {
    	String appId =  adctx.getExtraValue("app.id");
    	String pubId = adctx.getExtraValue("id");
        try { m_view = new BannerView(getContext(), appId, pubId); } 
        catch (Exception e) {
			e.printStackTrace();
			return;
		}
        // Display, completion, expand, collapse and click-through-close events are received but
        // not passed on.
        m_view.addAdEventListener(new BannerViewListener() {
            @Override
            public void adDidLoad(BannerView adView, AdDetails details) {
            	notifyLoaded();
            }
            
            @Override
            public void adDidFailToLoad(BannerView adView, AdException exception) {
            	notifyFailed();
            }
            
            @Override
            public void adDidDisplay(BannerView adView) {
            }
            
            @Override
            public void adDidComplete(BannerView adView) {
            }

            @Override
            public void adWasClicked(BannerView adView) {
            	notifyClicked();
            }
            
			@Override
			public void adClickThroughDidClose(BannerView adView) {
			}

			@Override
			public void adDidExpand(BannerView adView) {
			}

			@Override
			public void adDidCollapse(BannerView adView) {
			}            
        });
 	}
	@Override
	public void load(AdContext adctx) {
		if ( m_view == null ) {
			initView(adctx);
		}
		// A banner that could not be built (initView only logs why) fails the load.
		if ( m_view == null ) {
			notifyFailed();
			return;
		}
		// Removing children first matters because m_view is reused, and adding a view that still
		// has a parent throws.
		removeAllViews();
	    
        UserParameters param = new UserParameters();
        Location location = DeviceUtil.getLocation(getContext());
        // Without a location, the request goes out with empty user parameters.
        if ( location != null ) {
        	param.setUserLatLng((float)location.getLatitude(), (float)location.getLongitude());
        }
        m_view.setUserParameters(param); 
		LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 

	    // If the "size" extra gives no size, the wrap-content layout above is kept.
	    Point size = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
	    if ( size != null ) {
	    	lp = new LinearLayout.LayoutParams(size.x, size.y);
	    }
		lp.gravity = Gravity.CENTER;
	    addView(m_view, lp);
	    setGravity(Gravity.CENTER);
	    
	    m_view.load();
	    // The request is reported only after the banner's load has been started.
	    notifyRequest();
	}

	@Override
	public void onCreated(AdContext ctx) {
		OXSettings.sendMRAIDSupportParams = false;
	}
	@Override
	public void onDestroy() {
		if ( m_view != null ) {
			removeView(m_view);
			m_view.destroy();
			// Clearing the field lets a later load build a fresh banner.
			m_view = null;
		}
	}
	@Override
	public void onPause() {
	}
	@Override
	public void onResume() {
	}
	public static void onInit(Context context, AdContext ctx) {
		AdManager.enableMediationTracker(true);
	}
}
