/*
 * Places a single native in-stream ad from the RFP SDK into a BaseAdView container. The RFP SDK is
 * set up in onCreated from the "app.id" extra. load clears the container, lazily builds one placer
 * from the "id" extra, and requests ads. The listener shows the first returned ad as an inflated
 * banner with title, description, a Glide-loaded icon and an optional CTA, measures its impression
 * and sends taps to the SDK. An empty result and a load error both end in notifyFailed. Clear
 * keeps the placer for reuse, but destroy detaches and releases it.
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

/*
  * Integrate about freakout instream api methods:
  *   init(), createInstreamAdPlacer(), setAdListener(),
  *   loadAd(), measureImp(), sendClickEvent(), onAdsLoaded(), onAdsLoadedFail()
  */


public class FreakoutVNAdView extends BaseAdView {
    private static final String LOGTAG = "FreakoutVNAdView";

    /**
     * The banner view currently attached, rebuilt for every loaded ad; null when nothing is shown.
     */
    private LinearLayout adView;
    protected RFPInstreamAdPlacer adPlacer;

    public FreakoutVNAdView(Context context) {
        super(context);
    }

    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);
        String appId = adctx.getExtraValue("app.id");

        // RFP setup runs here, ahead of any load, which reads only the separate "id" extra for the
        // placer.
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
        // The placer survives a clear, so a later load goes straight to loadAd.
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
        Log.d(LOGTAG, "FreakoutVNAdView load()");
        if(adView != null){
            adView = null;
        }
        // The old banner leaves the container here; nulling the field first keeps clear and
        // destroy from acting on it.
        this.removeAllViews();
        // Creation happens once per view, so the placement from the first load's "id" extra stays
        // in use.
        if(adPlacer == null) {
            initAdPlacerAndBanner(adctx);
        }
        adPlacer.loadAd();
        // Outcome comes back asynchronously through the listener set in initAdPlacerAndBanner.
        notifyRequest();
    }

    public void initAdPlacerAndBanner(AdContext adctx){
        adPlacer = RFP.createInstreamAdPlacer(getContext(), adctx.getExtraValue("id"));
        adPlacer.setAdListener(new RFPInstreamAdPlacerListener() {
            RFPInstreamInfoModel model;
            @Override
            public void onAdsLoaded(List<? extends RFPInstreamInfoModel> list) {
                // Just the first ad is displayed; an empty list is reported as a failure rather
                // than a load.
                if(list.size() > 0){
                    model = list.get(0);
                    // The filled banner is in place before notifyLoaded is sent.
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
                // The mediation click count follows this SDK callback, not the tap handler set on
                // the banner.
                notifyClicked();
            }

            @Override
            public void onAdsLoadedFail(String result) {
                Log.v(LOGTAG, "FreakoutVNAdView onAdsLoadedFail");
                notifyFailed();
            }
        });
    }

    private void onLoadRFPModel(RFPInstreamInfoModel model) {
        setAdViewBanner(model); // set RFPInstreamInfoModel to layout(xml)
        // The impression is recorded only once the banner is already added to this container.
        adPlacer.measureImp(model); // measure Imp
        updateAdViewBannerClickListener(model); // click listener, using RFPInstreamInfoModel
        Log.v(LOGTAG, "FreakoutVNAdView onAdsLoadedSuccess");
    }

    void setAdViewBanner(RFPInstreamInfoModel model){
        initAdViewBanner();
        ((TextView) adView.findViewById(R.id.na_title)).setText(model.title()); // Caption
        ((TextView) adView.findViewById(R.id.na_desc)).setText(model.content()); // Description
        Glide.with(this).load(model.creative_url()).into((ImageView) adView.findViewById(R.id.na_icon)); // Icon
        // A missing CTA text leaves the label from the layout unchanged.
        if(model.cta_text() != null) {
            ((TextView) adView.findViewById(R.id.moreAction)).setText(model.cta_text()); // CTA text
        }
        addView(adView);
    }
    void initAdViewBanner(){
        // The inflation has no parent, which is why the next line supplies full-width,
        // wrap-content params.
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
                // The tap passes the displayed ad model back to the SDK as its click event.
                adPlacer.sendClickEvent(model);//call RFP click event
            }
        });
    }

    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);
    }
}
