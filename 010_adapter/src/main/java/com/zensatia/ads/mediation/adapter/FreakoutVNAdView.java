/*
 * Shows an RFP SDK native ad as an inflated banner with a title, description, image and optional
 * CTA text. onCreated starts the SDK with the "app.id" extra, and the first load creates an
 * instream ad placer for the "id" extra, which later loads reuse. The first ad of each loaded list
 * is rendered, its impression measured and a click handler attached that sends taps to the placer.
 * onDestroy detaches the listener and drops the placer, so the next load rebuilds it.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensatia.ads.mediation.AdContext;

import java.util.List;

import jp.fout.rfp.android.sdk.RFP;
import jp.fout.rfp.android.sdk.instream.RFPInstreamAdPlacer;
import jp.fout.rfp.android.sdk.instream.RFPInstreamAdPlacerListener;
import jp.fout.rfp.android.sdk.model.RFPInstreamInfoModel;

public class FreakoutVNAdView extends BaseAdView {

    /**
     * Created once by initAdPlacerAndBanner and kept across loads until onDestroy.
     */
    protected RFPInstreamAdPlacer adPlacer;

    /**
     * The banner currently shown; a new one is inflated for each loaded ad.
     */
    private LinearLayout adView;

    private static final String LOGTAG = "FreakoutVNAdView";

    public FreakoutVNAdView(Context context) {
        super(context);
    }

    @Override
    public void onCreated(AdContext adContext) {
        super.onCreated(adContext);

        RFP.init(getContext(), adContext.getExtraValue("app.id"));
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Removes only the banner and leaves the placer and its listener in place for another load.
     */
    public void onClear() {
        if (adView != null) {
            this.removeView(adView);
            adView = null;
        }
    }

    @Override
    public void onDestroy() {

        if (adView != null) {
            this.removeView(adView);
            adView = null;
        }

        if (adPlacer != null) {
            // Detached first, so an ad that comes after this destroy reaches no listener.
            adPlacer.setAdListener(null);
            adPlacer = null;
        }

        super.onDestroy();
    }

    public void load(AdContext adContext) {
        Log.d(LOGTAG, "FreakoutVNAdView load()");

        // Drops the old banner reference and removes all children before the request, so an
        // earlier ad is not left on screen.
        if (adView != null) {
            adView = null;
        }
        this.removeAllViews();

        if (adPlacer == null) {
            initAdPlacerAndBanner(adContext);
        }

        adPlacer.loadAd();

        notifyRequest();
    }

    public void initAdPlacerAndBanner(AdContext adContext) {
        adPlacer = RFP.createInstreamAdPlacer(getContext(), adContext.getExtraValue("id"));
        adPlacer.setAdListener(new RFPInstreamAdPlacerListener() {
            RFPInstreamInfoModel model;

            @Override
            public void onAdsLoaded(List<? extends RFPInstreamInfoModel> list) {
                // Only the first model is shown; an empty list is treated as a failed load.
                if (list.size() > 0) {
                    model = list.get(0);
                    onLoadRFPModel(model);
                    notifyLoaded();
                } else {
                    notifyFailed();
                }
            }

            @Override
            public void onAdsLoadedFail(String s) {
                Log.v(LOGTAG, "FreakoutVNAdView onAdsLoadedFail");
                notifyFailed();

            }

            @Override
            public void onAdMainImageLoaded(String s) {

            }

            @Override
            public void onAdImageLoadedFail(String s, String s1) {

            }

            @Override
            public void onAdClicked(String s) {
                notifyClicked();
            }
        });
    }

    private void onLoadRFPModel(RFPInstreamInfoModel model) {
        setAdViewBanner(model);

        // Records the impression for this model after its banner has been added to this view.
        adPlacer.measureImp(model);

        // Must follow setAdViewBanner, because this step returns without a click handler when no
        // banner exists.
        updateAdViewBannerClickListener(model);


        Log.v(LOGTAG, "FreakoutVNAdView onAdsLoadedSuccess");
    }

    void setAdViewBanner(RFPInstreamInfoModel model) {
        initAdViewBanner();

        TextView titleTextView = adView.findViewById(R.id.na_title);
        titleTextView.setText(model.title());

        TextView contentTextView = adView.findViewById(R.id.na_desc);
        contentTextView.setText(model.content());

        ImageView imageView = adView.findViewById(R.id.na_icon);
        // Glide loads the creative image into the icon view asynchronously, with the request tied
        // to this view.
        Glide.with(this).load(model.creative_url()).into(imageView);

        // When there is no CTA text, the action view keeps the text from the layout.
        if (model.cta_text() != null)
            ((TextView) adView.findViewById(R.id.moreAction)).setText(model.cta_text());

        this.addView(adView);
    }

    void initAdViewBanner() {
        // Inflated without a parent, so the params are set here explicitly: full width, height
        // fitted to content.
        adView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.freakout_native_ad, null, false);
        adView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    void updateAdViewBannerClickListener(RFPInstreamInfoModel model) {
        if (adView == null)
            return;

        // A tap anywhere on the banner sends this model's click to the placer; clicks that the SDK
        // reports come back through onAdClicked.
        adView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adPlacer.sendClickEvent(model);
            }
        });
    }

}
