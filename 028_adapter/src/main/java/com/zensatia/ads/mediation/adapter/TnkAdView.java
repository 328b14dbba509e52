/*
 * Wraps a Tnk banner in the mediation banner view. onCreated registers the publisher id from the
 * ad context extras, and load builds the banner from the "id" extra on first use and starts a
 * request. The SDK listener relays load, error and click events to the base view's notify methods.
 * onDestroy detaches the banner and clears the field, so a later load builds a fresh one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tnkfactory.ad.AdConfiguration;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.BannerAdView;
import com.zensatia.ads.mediation.AdContext;

public class TnkAdView extends BaseAdView {
    private static final String TAG = "TnkAdView";

    private BannerAdView bannerAdView;
    public TnkAdView(Context context) {
        super(context);
    }


    /**
     * Builds the banner for the slot in the "id" extra and attaches it as a child; the listener is
     * installed here, before load ever runs on this banner.
     */
    public void initView(AdContext adctx){
        //배너 ad view, load 는 별도로 호출
        String slotId = adctx.getExtraValue("id");
        bannerAdView = new BannerAdView(getContext(), slotId);

        bannerAdView.setListener(new AdListener() {
            @Override
            public void onClick(AdItem adItem) {
                Log.i(TAG, "onClick");
                super.onClick(adItem);
                notifyClicked();
            }

            @Override
            public void onError(AdItem adItem, AdError adError) {
                Log.i(TAG, "onError");
                super.onError(adItem, adError);
                notifyFailed(adError.getMessage());
            }

            @Override
            public void onLoad(AdItem adItem) {
                Log.i(TAG, "onLoad");
                super.onLoad(adItem);
                notifyLoaded();
            }
        });
        addView(bannerAdView);

    }

    public void load(AdContext adContext) {
        //배너 로드 API, 광고 네트워크 요청시 호출
        Log.i(TAG, "load: "+bannerAdView);
        // Only the first load after construction or onDestroy builds the view; later calls reload
        // the same banner, and notifyRequest is reported after the SDK load has been started.
        if(bannerAdView==null) initView(adContext);
        bannerAdView.load();

        notifyRequest();
    }

    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);

        //Tnk SDK 는 할당 받은 pub_id 필요. extra 에서파싱하여 초기화 시킨다.
        String pubId = adctx.getExtraValue("pub.id");
        if(!TextUtils.isEmpty(pubId)){
            AdConfiguration.setPublisherId(getContext(), pubId);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //리소스 기제
        if(bannerAdView!=null){
            removeView(bannerAdView);
            bannerAdView = null;
        }
    }
}
