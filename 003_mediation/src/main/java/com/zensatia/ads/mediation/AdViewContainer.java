/*
 * Hosts banner adapter views from several ad platforms in one frame and keeps at most one of them
 * as the live ad. showPlatform records the platform in currentPlatform, attaches and shows the
 * view, hides and destroys every other view held in prevQ, and leaves prevQ holding just the new
 * view. bringToFront and hidePlatform do nothing for the current platform and act only on other
 * ones. destroyAdsContainer tears down everything prevQ holds and removes all child views.
 */
package com.zensatia.ads.mediation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zensatia.ads.mediation.adapter.BaseAdView;

import java.util.ArrayList;

public class AdViewContainer extends FrameLayout {

    /**
     * Views passed to showPlatform; once showPlatform gets past its early return, this list holds
     * exactly that one view.
     */
    private ArrayList<BaseAdView> prevQ = new ArrayList<BaseAdView>();
    /**
     * Starts empty, so the first showPlatform call with any non-empty platform passes the early
     * return.
     */
    private String currentPlatform = "";

    public AdViewContainer(Context context) {
        super(context);
    }

    public AdViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Leaves currentPlatform unchanged, so a later showPlatform call for the same platform string
     * still returns early.
     */
    public void destroyAdsContainer() {
        int qSize = prevQ.size();
        if (qSize > 0) {
            for(int i =0;i < qSize;i++) {
                BaseAdView adView = prevQ.get(i);
                clearAdView(adView);
            }
        }
        removeAllViews();
        prevQ.clear();
    }

    public void bringToFront(BaseAdView adView, String platform) {
        if (currentPlatform.equals(platform)) return;
        adView.setVisibility(GONE);
        if (!adView.isAttached()) {
            addView(adView);
            adView.setAttached(true);
        }

        int qSize = prevQ.size();
        if (qSize > 0) {
            // The last prevQ entry is the view last passed to showPlatform; bringing it to the
            // front keeps the live ad above the newly attached one.
            BaseAdView prev = prevQ.get(qSize-1);
            bringChildToFront(prev);
        }
        adView.setVisibility(VISIBLE);
    }

    public void hidePlatform(BaseAdView adView, String platform) {
        if (currentPlatform.equals(platform)) return;

        clearAdView(adView);
    }

    public void showPlatform(BaseAdView adView, String platform) {
        if (currentPlatform.equals(platform)) return;

        // 현재 네트웍 platform 갱신
        currentPlatform = platform;

        if (!adView.isAttached()) {
            addView(adView);
            adView.setAttached(true);
        }
        adView.setVisibility(VISIBLE);

        int qSize = prevQ.size();
        if (qSize > 0) {
            for(int i =0;i < qSize;i++) {
                BaseAdView prevAdView = prevQ.get(i);
                if (prevAdView != null) {
                    // destroy and invisible
                    if (adView != prevAdView) {
                        clearAdView(prevAdView);
                    }
                }
            }
        }
        prevQ.clear();
        prevQ.add(adView);
    }

    /**
     * Setting the listener to null stops the destroyed adapter from sending further messages to
     * the mediation handler.
     */
    private void clearAdView(BaseAdView adView) {
        if (null != adView) {
            adView.setVisibility(GONE);
            adView.onDestroy();
            adView.setAdListener(null);
        }
    }
}
