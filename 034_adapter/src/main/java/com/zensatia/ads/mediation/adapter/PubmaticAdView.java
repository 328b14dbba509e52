/*
 * Wraps an OpenWrap banner in the mediation base view so the mediation layer can request and show
 * 320x50 ads. onCreated reads a debug flag and sets SDK-wide logging, location access and store
 * URL. Each load() then tears down any previous banner, builds a fresh one through initBanner,
 * optionally enables per-request debug output, passes the device location and starts the request.
 * The banner's listener relays received, failed and opened events to the base class as loaded,
 * failed and clicked. onDestroy releases the current banner before the base teardown.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.pubmatic.sdk.common.OpenWrapSDK;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBLocation;
import com.pubmatic.sdk.openwrap.banner.POBBannerView;
import com.pubmatic.sdk.openwrap.core.POBRequest;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class PubmaticAdView extends BaseAdView
{
		
    private static final String LOGTAG = "PubmaticAdView";

    /**
     * Set only in onCreated, when the "app.debug" extra is "1" or "true"; load() reads it to turn
     * on debug state and the bid summary for each request.
     */
    private boolean m_debug = false;

    public PubmaticAdView(Context c)
	{
		super(c);
	}
	
	@Override
	public void onCreated(AdContext config) {
		super.onCreated(config);
		
		try {
			String d = config.getExtraValue("app.debug");
			if(!TextUtils.isEmpty(d) && (d.equals("1") || d.equals("true"))) {
				m_debug = true;
			}
		} catch (Exception e) {
			
		}
		// Set the log level and location access
		OpenWrapSDK.setLogLevel(OpenWrapSDK.LogLevel.All);
		OpenWrapSDK.allowLocationAccess(false);
		// Set the application info
		POBApplicationInfo appInfo = new POBApplicationInfo();
		try {
			// The store URL comes from the "app.id" extra; if it is not a valid URL, the stack
			// trace is printed and the application info is still set, without a store URL.
			appInfo.setStoreURL(new URL(config.getExtraValue("app.id")));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		OpenWrapSDK.setApplicationInfo(appInfo);
	}
	
	public void onResume() {

	}
	
	public void onPause() {

	}
	
    @Override
    public void onDestroy() 
    {
    	// Guarded because onDestroy can run before any load() has created a banner.
    	if(banner != null) {
    		banner.destroy();
    		removeView(banner);
    		banner = null;
    	}
    	super.onDestroy();
    }

	public void load(AdContext config)
	{
		Log.d(LOGTAG,  "PubmaticAdView load()");

		if(banner != null) {
			// The old banner is destroyed here and removed from the layout below.
			banner.destroy();
			banner = null;
		}

		// Clears the old banner and any other child views before initBanner adds the new one.
		removeAllViews();

		initBanner(config);

        // banner is non-null here because initBanner assigns it unconditionally.
        if(m_debug) {
	        // Enable the debug state for this request
	        POBRequest temp = banner.getAdRequest();
	        temp.enableDebugState(true);
	
	        // Enable the bid summary for this request
	        temp.enableBidSummary(true) ;
        }
        
        // Pass the device location to the SDK
        Location loc = DeviceUtil.getLocation(getContext());
        if(loc != null)
        	OpenWrapSDK.setLocation(new POBLocation(loc));
       
		// notifyRequest fires as soon as the request starts; the outcome arrives later through the
		// listener as notifyLoaded or notifyFailed.
		banner.loadAd();
		notifyRequest();
	}
	
	private POBBannerView banner;
	public void initBanner(AdContext config)
	{	
        banner = new POBBannerView(getContext());
    	
		// Each id is read from its short key first and falls back to its long key when that value
		// is null or empty, e.g. "pub.id" and then "publisher_id".
		String unitId =  config.getExtraValue("id");
		if( TextUtils.isEmpty(unitId) ) {
			unitId = config.getExtraValue("unit_id");
		}
		String pub_id =  config.getExtraValue("pub.id");
		if( TextUtils.isEmpty(pub_id) ) {
			pub_id = config.getExtraValue("publisher_id");
		}
		
		String prof_id =  config.getExtraValue("prof.id");
		if( TextUtils.isEmpty(prof_id) ) {
			prof_id = config.getExtraValue("profile_id");
		}
		
		Log.v(LOGTAG, "create POBBannerView,  publisher_id = " + pub_id + ", profile_id = " + prof_id + ", unit_id = " + unitId );

        // Initialize the banner view
        banner.init(pub_id, Integer.parseInt(prof_id), unitId, new POBAdSize[]{POBAdSize.BANNER_SIZE_320x50});
        // 320x50 dp is converted to pixels so the container matches the single ad size requested
        // in init.
        addView(banner, (int)DeviceUtil.pxFromDP(getContext(), 320), (int)DeviceUtil.pxFromDP(getContext(), 50));
        setGravity(Gravity.CENTER);

       
        banner.setListener(new POBBannerView.POBBannerViewListener() 
{
            @Override
            public void onAdReceived(POBBannerView bannerView) {
                // Notify ad received event
            	Log.d(LOGTAG, "Ad Received");
                notifyLoaded();
            }

            @Override
            public void onAdFailed(POBBannerView bannerView, POBError error) {
                // Notify ad error event
            	Log.e(LOGTAG, "error: " + error.toString());
                notifyFailed();
            }

            @Override
            public void onAdOpened(POBBannerView bannerView) {
                // Notify ad open event
            	Log.d(LOGTAG, "Ad Opened");
                // Opening the ad is what this adapter reports to the mediation layer as a click.
                notifyClicked();
            }

            @Override
            public void onAdClosed(POBBannerView bannerView) {
                // Notify ad close event
            	Log.d(LOGTAG, "Ad Closed");
            }

            @Override
            public void onAppLeaving(POBBannerView bannerView) {
                // Notify ad app leaving event
            	Log.d(LOGTAG, "Banner : App Leaving");
                // The tap that leaves the app was already reported as a click by onAdOpened.
            }
        });
	}		
}
