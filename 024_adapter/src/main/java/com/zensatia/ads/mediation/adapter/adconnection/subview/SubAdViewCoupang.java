/*
 * Sub view that the connector SDK builds by class name for the extra platform. When queried, it
 * adds a banner view to itself and requests ad data. The request is made only when the context is
 * a ComponentActivity, because the view model and its observer are bound to that activity. Any
 * other context reports failure at once.
 */
package com.zensatia.ads.mediation.adapter.adconnection.subview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;

import com.coupang.ads.config.AdsCreativeSize;
import com.coupang.ads.config.AdsMode;
import com.coupang.ads.java.Result;
import com.coupang.ads.tools.ViewModelExtensionsKt;
import com.coupang.ads.view.banner.AdsBannerView;
import com.coupang.ads.viewmodels.AdsViewModel;

import one.adconnection.sdk.SubAdViewCore;

public class SubAdViewCoupang extends SubAdViewCore {
    private Context m_ctx;
    private AdsBannerView m_adView;

    public SubAdViewCoupang(Context context) {
        super(context);
        m_ctx = context;
    }

    public SubAdViewCoupang(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_ctx = context;
    }

    @Override
    public void query() {
        initView();
    }

    private void initView() {
        // With a null context the method returns without reporting either success or failure.
        if (m_ctx == null) return;

        m_adView = new AdsBannerView(m_ctx);
        LinearLayout.LayoutParams adlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        m_adView.setLayoutParams(adlp);
        addView(m_adView);

        // Request Ad Data.
        if (m_ctx instanceof ComponentActivity) {
            // The view model is built with a fixed id, a 320x100 creative size, automatic mode and
            // fixed page and placement labels.
            AdsViewModel adsViewModel = ViewModelExtensionsKt.createAdsViewModelJava(
                    (ComponentActivity) m_ctx,
                    AdsViewModel.class,
                    "YOUR_COUPANG_AFFILIATE_ID",
                    AdsCreativeSize._320x100,
                    AdsMode.AUTO,
                    "MainPage",
                    "Bottom Banner");

            // Each result the view model delivers maps to gotAd on success and to failed
            // otherwise.
            adsViewModel.observeJava((ComponentActivity) m_ctx, new Observer<Result<?>>() {
                @Override
                public void onChanged(Result<?> result) {
                    if (result.isSuccess()) {
                        gotAd();
                    } else {
                        failed();
                    }
                }
            });

            // The request is started only after the observer is registered.
            adsViewModel.loadAdData();
        } else {
            failed();
        }
    }
}
