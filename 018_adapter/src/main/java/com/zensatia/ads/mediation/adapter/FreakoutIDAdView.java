/*
 * Shows one native in-stream ad from the RFP SDK inside a BaseAdView container. onCreated
 * initializes RFP with the "app.id" extra. Each load removes the current child views, creates the
 * ad placer from the "id" extra on the first call only, and asks it for ads. The placer's listener
 * takes the first ad, inflates and fills a banner, records an impression and routes taps back to
 * the SDK. Clear removes only the banner, while destroy also detaches and drops the placer.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.adapter.freakout.R;

import java.util.List;

import jp.fout.rfp.android.sdk.RFP;
import jp.fout.rfp.android.sdk.instream.RFPInstreamAdPlacer;
import jp.fout.rfp.android.sdk.instream.RFPInstreamAdPlacerListener;
import jp.fout.rfp.android.sdk.model.RFPInstreamInfoModel;

public class FreakoutIDAdView extends BaseAdView {
    private static final String LOGTAG = "FreakoutIDAdView";

    /**
     * Holds the banner for the ad on screen; null before the first ad arrives and after clear,
     * destroy or a new load.
     */
    private LinearLayout adView;
    protected RFPInstreamAdPlacer adPlacer;

    public FreakoutIDAdView(Context context) {
        super(context);
    }

    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);
        // SDK setup uses the "app.id" extra; the placement itself comes from the separate "id"
        // extra read when the placer is made.
        String appId = adctx.getExtraValue("app.id");
        RFP.init(getContext(), appId);
    }

    @Override
    public void onResume() {
    } // NOOP

    @Override
    public void onPause() {
    } // NOOP

    @Override
    public void onClear() {
        // Only the banner goes; the placer is kept so the next load reuses it.
        if (adView != null) {
            removeView(adView);
            adView = null;
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            removeView(adView);
            adView = null;
        }
        if (adPlacer != null) {
            // Detached first, so an ad that comes after this destroy reaches no listener.
            adPlacer.setAdListener(null);
            adPlacer = null;
        }
        super.onDestroy();
    }

    @Override
    public void load(AdContext adctx) {
        Log.d(LOGTAG, "FreakoutIDAdView load()");
        if(adView != null){
            adView = null;
        }
        // This detaches the previous banner from the container; the field was nulled just above so
        // clear and destroy skip it.
        this.removeAllViews();
        // The placer is built once, so the "id" extra of the first load's context fixes the
        // placement for every later load.
        if(adPlacer == null) {
            initAdPlacerAndBanner(adctx);
        }
        adPlacer.loadAd();
        // Results arrive later through the listener as loaded or failed.
        notifyRequest();
    }

    public void initAdPlacerAndBanner(AdContext adctx){
        adPlacer = RFP.createInstreamAdPlacer(getContext(), adctx.getExtraValue("id"));
        adPlacer.setAdListener(new RFPInstreamAdPlacerListener() {
            RFPInstreamInfoModel model;
            @Override
            public void onAdsLoaded(List<? extends RFPInstreamInfoModel> list) {
                // Only the first ad in the list is used, and an empty list is treated the same as
                // a load failure.
                if(list.size() > 0){
                    model = list.get(0);
                    // The banner is built and attached before notifyLoaded, so the view is already
                    // filled when mediation hears of it.
                    onLoadRFPModel(model);
                    notifyLoaded();
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onAdMainImageLoaded(String url) {}

            @Override
            public void onAdImageLoadedFail(String url, String error) {}

            @Override
            public void onAdClicked(String url) {
                // The mediation click is reported when the SDK calls back, not in the tap handler
                // below.
                notifyClicked();
            }

            @Override
            public void onAdsLoadedFail(String result) {
                Log.v(LOGTAG, "FreakoutIDAdView onAdsLoadedFail");
                notifyFailed();
            }
        });
    }

    private void onLoadRFPModel(RFPInstreamInfoModel model) {
        setAdViewBanner(model); // set using RFPInstreamInfoModel
        // The impression is measured only after the banner has been added to this container.
        adPlacer.measureImp(model); // measure Imp
        updateAdViewBannerClickListener(model); // click listener, using RFPInstreamInfoModel
        Log.v(LOGTAG, "FreakoutIDAdView onAdsLoadedSuccess");
    }

    void setAdViewBanner(RFPInstreamInfoModel model){
        initAdViewBanner();
        ((TextView) adView.findViewById(R.id.na_title)).setText(model.title()); // Caption
        ((TextView) adView.findViewById(R.id.na_desc)).setText(model.content()); // Description
        Glide.with(this).load(model.creative_url()).into((ImageView) adView.findViewById(R.id.na_icon)); // Icon
        // With no CTA text, the layout keeps its own default label.
        if(model.cta_text() != null) {
            ((TextView) adView.findViewById(R.id.moreAction)).setText(model.cta_text()); // CTA text
        }
        addView(adView);
    }
    void initAdViewBanner(){
        // Inflated without a parent, so the layout params are set next: full width, height
        // wrapping the content.
        adView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.freakout_native_ad,null,false);
        adView.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    void updateAdViewBannerClickListener(final RFPInstreamInfoModel model) {
        if(adView == null){
            return;
        }
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap is forwarded to the SDK with the same ad model that was shown.
                adPlacer.sendClickEvent(model);//call RFP click event
            }
        });
    }

    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }
}
