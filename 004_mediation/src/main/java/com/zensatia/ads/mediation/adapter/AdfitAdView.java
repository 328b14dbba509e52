/*
 * Wraps an AdFit banner. load() creates the BannerAdView on first use, then asks it to load and
 * reports the request. The SDK listener maps its loaded, failed and clicked callbacks straight to
 * the base class notifications. The banner is kept across loads, and onDestroy destroys it,
 * detaches it and clears the field so the next load() rebuilds it. Pause and resume reach the
 * banner only while it exists.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class AdfitAdView  extends BaseAdView {
    private static final String TAG = AdfitAdView.class.getSimpleName();

    private BannerAdView adView;


    public AdfitAdView(Context context) {
        super(context);
    }

    /**
     * load() calls this only while adView is null, since each call adds one more banner to this
     * layout.
     */
    public void initView(final AdContext context) {
        adView = new com.kakao.adfit.ads.ba.BannerAdView(getContext());
        // Only API level 19 exactly gets the software layer; every other version keeps the default
        // layer type.
        if ( android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT ) {
            // use software rendering on KITKAT
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Without a parsed size the banner spans the width and wraps its height; otherwise x is
        // the width and y the height.
        Point size = Utils.parseSize(getContext(),
                context.getExtraValue("size"), 1);
        if ( size != null )
        {
            layoutParams = new LinearLayout.LayoutParams(size.x , size.y);
        }
        adView.setLayoutParams(layoutParams);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                notifyLoaded();
            }

            @Override
            public void onAdFailed(int code) {
                notifyFailed();
            }

            @Override
            public void onAdClicked() {
                notifyClicked();
            }
        });

        // The slot id comes from the "id" extra and is set after the listener.
        adView.setClientId(context.getExtraValue("id"));
        adView.setVisibility(View.VISIBLE);


        addView(adView);
    }

    @Override
    public void load(AdContext context) {
        if (adView == null) {
            initView(context);
        }
        // Runs on every load(), so the same banner view serves each request.
        adView.loadAd();
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run more than once without error.
        if (adView != null) {
            adView.destroy();
            removeView(adView);
            adView = null;
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onResume() {
        if (adView != null) {
            adView.resume();
        }
    }

}
