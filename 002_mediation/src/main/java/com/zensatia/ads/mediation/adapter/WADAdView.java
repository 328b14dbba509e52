/*
 * Shows a banner from the com.zensatia.ads.sdk package inside BaseAdView and reports its results
 * through BaseAdView's notify methods. onCreated initialises WSdk with the "publisher.id" extra.
 * The first load builds the banner from the AdContext extras, and every load then starts a request
 * and reports it. onPause, onResume and onDestroy reach the banner only while it exists. onDestroy
 * clears the field, so the next load builds a new banner.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;
import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.banner.BannerAdView;

public class WADAdView extends BaseAdView{

    public WADAdView(Context c) {
        super(c);
    }

    /**
     * Takes the publisher and slot from the "app.id" and "id" extras. Test mode is on only when
     * "app.test" is exactly "true". Expand and collapse events are ignored.
     */
    public void initView(@NonNull AdContext adctx) {
        String publisherId = adctx.getExtraValue("app.id");
        String slotId = adctx.getExtraValue("id");
        adView = new BannerAdView(getContext(), publisherId, slotId);
        String testMode = adctx.getExtraValue("app.test");
        adView.setTesting("true".equals(testMode));
        adView.setAdaptive(true);
        adView.setBannerAdListener(new BannerAdView.BannerAdListener() {
            @Override public void onBannerLoaded(BannerAdView bannerAdView) {
                try {
                    // If notifyLoaded throws, the exception stays inside this callback and is
                    // reported as a failure.
                    notifyLoaded();
                } catch (Exception e) {
                    notifyFailed();
                }
            }

            @Override public void onBannerFailed(BannerAdView bannerAdView, WErrorCode wErrorCode) {
                notifyFailed(wErrorCode.toString());
            }

            @Override public void onBannerClicked(BannerAdView bannerAdView) {
                notifyClicked();
            }

            @Override public void onBannerExpanded(BannerAdView bannerAdView) {
            }

            @Override public void onBannerCollapsed(BannerAdView bannerAdView) {
            }
        });
        // When parseSize gives null, the banner falls back to full width and the height of its
        // content.
        Point size = Utils.parseSize(getContext(), adctx.getExtraValue("size"), 1);
        if(size != null){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size.x, size.y);
            adView.setLayoutParams(layoutParams);
        }
        else{
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adView.setLayoutParams(layoutParams);
        }

        this.addView(adView);
    }

    @Override
    public void load(@NonNull AdContext adctx) {
        // The banner is built once and reused by later loads until onDestroy clears it.
        if(this.adView == null) {
          initView(adctx);
        }
        adView.loadAd();
        notifyRequest();
    }

    @Override
    public void onCreated(@NonNull AdContext adctx) {
        WSdk.init(getContext(), adctx.getExtraValue("publisher.id"));
    }

    @Override
    public void onDestroy() {
        // Hides, detaches and destroys the banner, then nulls it so the lifecycle calls skip it.
        if(adView!=null){
            adView.setVisibility(GONE);
            removeView(adView);
            adView.destroy();
            adView = null;
        }
    }

    @Override public void onPause() {
        if(adView!=null){
            adView.pause();
        }
    }

    @Override public void onResume() {
        if(adView!=null){
            adView.resume();
        }
    }

    /**
     * Null before the first load and after onDestroy, which is why every lifecycle method checks
     * it.
     */
    private BannerAdView adView;
}
