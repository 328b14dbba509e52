/*
 * Wraps an AppLovin banner view in the BaseAdView container. onCreated initializes the AppLovin
 * SDK. The first load builds the view with the "id" value as its zone and sets click and load
 * listeners. Every load then re-attaches the view with a fresh layout and asks for the next ad.
 * Click, receipt and failure become notifyClicked, notifyLoaded and notifyFailed.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class ApplovinAdView extends BaseAdView {

    private static final String TAG = "ApplovinAdView";
    /**
     * Null until the first load and again after onDestroy.
     */
    protected AppLovinAdView m_view = null;
    
    public ApplovinAdView(final Context context) {
        super(context);
    }
    
    /**
     * Builds the view and its listeners but does not attach it; load adds it to the container.
     */
    private void initView(AdContext adctx) {
        adctx.getExtraValue("app.id");
        String slotId = adctx.getExtraValue("id");

        m_view = new AppLovinAdView(AppLovinAdSize.BANNER, slotId, getContext());
        setGravity(Gravity.CENTER);
        m_view.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                notifyClicked();
            }
        });
        m_view.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                notifyLoaded();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.d(TAG, "failedToReceiveAd: " + errorCode);
                notifyFailed();
            }
        });
    }

    public void load(final AdContext adctx) {
        if (m_view == null) {
            initView(adctx);
        }
        
        // The view is re-added on every load, and adding a child that already has this parent
        // throws IllegalStateException, so all children are removed first.
        removeAllViews();
        
        // The default is full width with the AppLovin banner height converted from dp to pixels; a
        // parsed "size" replaces both dimensions.
        float px = AppLovinSdkUtils.dpToPx( getContext(), AppLovinAdSize.BANNER.getHeight() );
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) px);
        Point asize = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if(asize != null) {
            layoutParams = new LinearLayout.LayoutParams(asize.x, asize.y);
        }
        
        addView( m_view, layoutParams );
        m_view.loadNextAd();
        notifyRequest();
    }
    
    @Override
    public void onCreated(AdContext adctx) {
        AppLovinSdk.initializeSdk( getContext() );
    }

    @Override
    public void onDestroy() {
        if (m_view != null) {
            // Detaches before destroying; a later load rebuilds the view through initView.
            removeView(m_view);
            m_view.destroy();
            m_view = null;
        }
    }

    @Override
    public void onPause() {
        if (m_view != null) {
            m_view.pause();
        }
    }

    @Override
    public void onResume() {
        if (m_view != null) {
            m_view.resume();
        }
    }
}
