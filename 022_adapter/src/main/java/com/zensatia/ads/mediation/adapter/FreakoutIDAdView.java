/*
 * Shows one in-stream ad as an inflated native row. onCreated() initialises the SDK with
 * 'freakoutid.app.id'. The first load() creates the ad placer for the 'freakoutid.banner.id' seat
 * and its listener, and each load() clears the view and asks the placer for ads. When ads arrive,
 * only the first model is used. onLoadRFPModel() inflates and fills a new row, records an
 * impression through the placer and wires a click on the row to the placer, and then notifyLoaded
 * follows. An empty list or a load failure reaches notifyFailed, and SDK click events reach
 * notifyClicked.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.zensatia.ads.mediation.AdContext;

import java.util.List;

import jp.fout.rfp.android.sdk.RFP;
import jp.fout.rfp.android.sdk.instream.RFPInstreamAdPlacer;
import jp.fout.rfp.android.sdk.instream.RFPInstreamAdPlacerListener;
import jp.fout.rfp.android.sdk.model.RFPInstreamInfoModel;

public class FreakoutIDAdView extends BaseAdView {
    private static final String LOGTAG = "FreakoutIDAdView";

    /**
     * Created by the first load() and reused. load(), measureImp and the row's click listener all
     * go through it.
     */
    protected RFPInstreamAdPlacer adPlacer;
    /**
     * Row for the current ad, inflated anew each time ads are loaded.
     */
    private LinearLayout adView;
    public FreakoutIDAdView(Context context) {
        super(context);
    }

    @Override
    public void onCreated(AdContext adContext) {
        super.onCreated(adContext);

        RFP.init(getContext(), adContext.getLocalExtraValue("freakoutid.app.id" )) ;
    }

    /**
     * 				Life Cycle 연동
     **/
    /** Activity Life Cycle과 연동 (CallBack 관련)	**/
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void onClear() {
        // Removes only the row. The placer is kept, so the next load() reuses it.
        if( adView != null ) {
            removeView( adView );
            adView = null;
        }
    }

    @Override
    public void onDestroy() {

        if( adView != null ) {
            removeView( adView );
            adView = null;
        }

        if( adPlacer != null ) {
            // Banner 의 경우 Release 됨을 명시적으로 표현
            // Detached first, so an ad that comes after this destroy reaches no listener.
            adPlacer.setAdListener(null);
            adPlacer = null;
        }

        super.onDestroy();
    }

    public void load(AdContext adContext) {

        Log.d(LOGTAG, "FreakoutIDAdView load()");

        // The old row is dropped and removeAllViews() detaches it, so the next loaded ad adds its
        // own new row.
        if( adView != null ) {
            adView = null;
        }

        removeAllViews();

        // The placer and its listener are set up only once. Later loads skip this, so a changed
        // seat extra is not picked up until onDestroy() clears the placer.
        if( adPlacer == null ) {
            initAdPlacerAndBanner( adContext );
        }

        adPlacer.loadAd();
        notifyRequest() ;
    }

    public void initAdPlacerAndBanner( AdContext adContext ) {
        // 광고 seat_id 설정
        adPlacer = RFP.createInstreamAdPlacer(getContext(), adContext.getLocalExtraValue("freakoutid.banner.id"));
        adPlacer.setAdListener(new RFPInstreamAdPlacerListener() {

            // Holds the most recent model this listener has shown.
            RFPInstreamInfoModel model;

            @Override
            public void onAdsLoaded( List<? extends RFPInstreamInfoModel > listRFPInstreamInfoModels) {

                // An empty list is reported as a failure, so get(0) below always has an element.
                if( listRFPInstreamInfoModels.size() <= 0 ) {
                    notifyFailed() ;
                    return ;
                }

                model = listRFPInstreamInfoModels.get(0);

                onLoadRFPModel( model ) ;

                notifyLoaded() ;
            }

            @Override
            public void onAdsLoadedFail(String errorString) {
                Log.v(LOGTAG, "FreakoutIDAdView onAdsLoadedFail");
                notifyFailed();
            }

            @Override
            public void onAdMainImageLoaded(String iconUrl) {
            }

            @Override
            public void onAdImageLoadedFail(String iconUrl, String message) {

            }

            @Override
            public void onAdClicked(String clickUrl) {
                // Clicks arriving here are forwarded to the mediation layer as a click.
                notifyClicked();
            }
        });
    }
    /**
     * Order matters: setAdViewBanner() creates adView, which updateAdViewBannerClickListener()
     * needs. If adView were still null, no click listener would be set.
     */
    private void onLoadRFPModel(RFPInstreamInfoModel model) {
        setAdViewBanner(model);
        adPlacer.measureImp(model);
        updateAdViewBannerClickListener(model);
        Log.v(LOGTAG, "FreakoutIDAdView onAdsLoadedSuccess");
    }

    void setAdViewBanner(RFPInstreamInfoModel model ) {

        initAdViewBanner();

        ((android.widget.TextView)adView.findViewById(R.id.na_title)).setText( model.title() );
        ((android.widget.TextView)adView.findViewById(R.id.na_desc)).setText( model.content() );
        // Glide loads the creative URL into the icon view, and the request is tied to this view.
        Glide.with( this ).load( model.creative_url() ).into( (ImageView) adView.findViewById(R.id.na_icon));

        // When there is no CTA text, the text already in the layout stays in place.
        if (null != model.cta_text()) {
            ((android.widget.TextView)adView.findViewById(R.id.moreAction)).setText( model.cta_text() ) ;
        }

        // The row is added only after its views are filled.
        addView( adView );
    }

    void initAdViewBanner() {

        adView =
                (android.widget.LinearLayout) android.view.LayoutInflater.from( getContext() ).inflate(R.layout.freakout_native_ad, null, false );

        // The row spans the full width, and its height wraps its content.
        adView.setLayoutParams(new android.widget.LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT) );
    }

    void updateAdViewBannerClickListener(RFPInstreamInfoModel model) {
        // Without a row there is nothing to click, so no listener is set.
        if( adView == null ) {
            return;
        } else {
            // Banner 의 경우 RootView 에 listener 를 설정하면 해당 Viewgroup 에 대한 click 이 처리됨
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is reported for the model that this row shows, which was captured
                    // when the listener was set.
                    adPlacer.sendClickEvent(model);
                }
            });
        }
    }
}
