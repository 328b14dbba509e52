/*
 * Wraps a Verizon inline ad in a layout view for the mediation layer. The static onInit sets up
 * the Verizon SDK with the app's site id. load builds an InlineAdFactory from the context's "id"
 * and "size" extras, starts the request and calls notifyRequest. When an ad arrives, showAd puts
 * its view into this layout and notifyLoaded runs. Errors from the factory or the ad call
 * notifyFailed, clicks call notifyClicked, and onDestroy cancels pending work and destroys the
 * current ad view.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.verizon.ads.DataPrivacy;
import com.verizon.ads.ErrorInfo;
import com.verizon.ads.VASAds;
import com.verizon.ads.inlineplacement.AdSize;
import com.verizon.ads.inlineplacement.InlineAdFactory;
import com.verizon.ads.inlineplacement.InlineAdFactory.InlineAdFactoryListener;
import com.verizon.ads.inlineplacement.InlineAdView;
import com.verizon.ads.inlineplacement.InlineAdView.InlineAdListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A view containing a Verizon inline ad.
 */
public class VMediaAdView extends BaseAdView  {
    private static final String TAG = VMediaAdView.class.getSimpleName();
    
    private InlineAdView m_adView;
    
    private InlineAdFactory m_adFactory;
    
    /**
     * Bound to the looper of the thread that builds this view; onLoaded posts through it so the
     * view work runs there, and onDestroy clears its queue.
     */
    private Handler m_handler = new Handler();
    
    public VMediaAdView(Context context) {
        super(context);
    }

    /**
     * Destroys any previous ad view before adopting the new one, so at most one Verizon view is
     * held and attached. The layout size comes from the "size" extra through DeviceUtil.parseSize;
     * when that returns null, the ad wraps its content.
     */
    public void showAd(final AdContext adctx, InlineAdView adView) {
        if(m_adView!=null) {
            // destroy previous view
            removeAllViews();
            m_adView.destroy();
        }
        m_adView = adView;
        adView.setVisibility(View.VISIBLE);
        setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lpar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
        Point ptx = DeviceUtil.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if(ptx!=null) {
            lpar = new LinearLayout.LayoutParams(ptx.x, ptx.y);
        }
        adView.setLayoutParams(lpar);
        addView(adView);
    }
    /**
     * Asks for exactly one ad size, 320x50 unless the "size" extra parses; a parsed point replaces
     * both width and height. This uses the one-argument parseSize, unlike the call in showAd.
     */
    private void initAdFactory(final AdContext adctx) {
        String placementId = adctx.getExtraValue("id");
        Point ptx = DeviceUtil.parseSize(adctx.getExtraValue("size"));
        AdSize adSize = new AdSize(320, 50);
        if(ptx!=null){
            adSize.setWidth(ptx.x);
            adSize.setHeight(ptx.y);
        }
        List<AdSize> adSizes = new ArrayList<AdSize>();
        adSizes.add(adSize);
        
        m_adFactory = new InlineAdFactory(getContext(), placementId, adSizes, new InlineAdFactoryListener() {
            
            public void onLoaded(InlineAdFactory inlineAdFactory, final InlineAdView inlineAdView) {
                
                // Posting moves showAd and notifyLoaded onto the handler's thread, while the error
                // path below calls notifyFailed straight from the callback's thread.
                m_handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showAd(adctx, inlineAdView);
                        notifyLoaded();
                    }
                });
            }
            
            public void onError(InlineAdFactory inlineAdFactory, ErrorInfo errorInfo) {
                Log.w(TAG, errorInfo.toString());
                notifyFailed();
            }
        });
        
        
    }
    /**
     * initAdFactory replaces m_adFactory on every call and must run before the factory's load. The
     * listener passed here receives the events of the loaded ad. notifyRequest fires once the
     * request is issued, before any result arrives.
     */
    public void load(final AdContext adctx) {
        initAdFactory(adctx);
        m_adFactory.load(new InlineAdListener() {
            
            public void onResized(InlineAdView inlineAdView) {
                Log.i(TAG, "onResized");
            }
            
            public void onExpanded(InlineAdView inlineAdView) {
                Log.i(TAG, "onExpanded");
            }
            
            public void onError(InlineAdView inlineAdView, ErrorInfo errorInfo) {
                Log.w(TAG, errorInfo.toString());
                notifyFailed();
            }
            
            public void onEvent(InlineAdView inlineAdView, String eventId, String source,
                    Map<String, Object> arguments) {
                
            }
            
            public void onCollapsed(InlineAdView inlineAdView) {
                Log.i(TAG, "onCollaped");
                
            }
            
            public void onClicked(InlineAdView inlineAdView) {
                Log.i(TAG, "onClicked");
                notifyClicked();
            }
            
            public void onAdLeftApplication(InlineAdView inlineAdView) {
                Log.i(TAG, "onAdLeftApplication");
            }
            
            public void onAdRefreshed(InlineAdView inlineAdView) {
                Log.i(TAG, "onAdRefreshed");
            }
        });
        
        
        notifyRequest();
    }

    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);
    }
    
    public void onDestroy() {
        // Drops any onLoaded post still queued, so a destroyed view never shows an ad.
        m_handler.removeCallbacksAndMessages(null);
        if(m_adView!=null) {
            m_adView.destroy();
            // Cleared so a later showAd does not destroy the same view a second time.
            m_adView = null;
        }
        removeAllViews();
    }
    public void onPause() {
        
    }
    public void onResume() {
        
    }
    
    /**
     * Static and tied to the application, not to one view. Debug logging is turned on only when
     * DeviceUtil.isTrue accepts "app.test".
     */
    public static void onInit(Context context, AdContext adContext) {
        String siteId = adContext.getExtraValue("app.id");
        String testMode = adContext.getExtraValue("app.test");
        if(DeviceUtil.isTrue(testMode)) {
            VASAds.setLogLevel(Log.DEBUG);
        }
        VASAds.initialize((Application)context.getApplicationContext(), siteId);
        
        // Applied after initialize. It marks COPPA as not applying and location as not authorized
        // by the user.
        DataPrivacy.Builder builder = new DataPrivacy.Builder();
        builder.setCoppaApplies(false);
        builder.setLocationUserAuthorized(false);
        VASAds.setDataPrivacy(builder.build()); 
        
    }
}
