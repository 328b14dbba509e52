/*
 * Shows a native ad in a fixed 60 dp row through the inner BannerView. BannerView inflates the ad
 * layout, owns the SDK NativeAd and fills its views when an ad arrives. onCreated() initialises
 * the SDK. The first load() builds the view and binds a NativeAd to the 'appnext.banner.id' slot,
 * and every load() re-attaches that same view and requests a new ad. The listener turns load,
 * error and click events into notifyLoaded, notifyFailed and notifyClicked. A failure is also
 * reported if filling the views throws. onDestroy() releases the NativeAd and drops the view, so
 * the next load() builds it again.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.appnext.base.Appnext;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class AppnextAdView extends BaseAdView {
    private static final String TAG = "AppnextAdView";
    /**
     * Row height in dp, used for the layout params in load() and converted to pixels for the
     * device.
     */
    private static final int HEIGHT_IN_DP = 60;
    /**
     * Created by the first load() and kept until onDestroy() clears it.
     */
    private BannerView m_view;
    public AppnextAdView(Context context) {
        super(context);
    }

    /**
     * Holds one NativeAd at a time. bind() must run before loadAd() or show(), since both read
     * m_nativeAd.
     */
    class BannerView extends FrameLayout {
        private Context m_context;
        private ImageView m_icon;
        private TextView  m_title;
        private TextView  m_desc;
        private TextView  m_rating;
        private View m_ratingBar ;
        private Button m_installBtn ;
        private NativeAdView m_nativeAdView;
        private NativeAd m_nativeAd;
        /**
         * Click targets handed to the SDK. The list is rebuilt on every show() so that repeated
         * ads don't add duplicates.
         */
        private List<View> m_clickables = new ArrayList<>();

        public BannerView(@NonNull Context context) {
            super(context);
            m_context = context;
            init( R.layout.appnext_native_ad ) ;
        }

        private void init( int layout ) {
            LayoutInflater inflater = LayoutInflater.from(m_context) ;
            // Inflated without a parent and added below with MATCH_PARENT params, so the layout
            // root's own layout params are not applied.
            ViewGroup vg = (ViewGroup) inflater.inflate( layout, null, false );

            m_icon = vg.findViewById(R.id.na_icon);
            m_title = vg.findViewById(R.id.na_title);
            m_desc = vg.findViewById(R.id.na_desc);
            m_rating = vg.findViewById(R.id.rating);
            m_ratingBar = vg.findViewById(R.id.ratingBar);
            m_installBtn = vg.findViewById(R.id.install);
            m_nativeAdView = vg.findViewById(R.id.na_view);

            // These views are made clickable because show() registers them as click targets
            // together with the install button and the row itself.
            m_icon.setClickable( true );
            m_title.setClickable( true );
            m_rating.setClickable( true );

            addView( vg, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT )) ;
            setClickable( true );
        }

        /**
         * Called only from initView(), once per BannerView, right after it is created.
         */
        public NativeAd bind(String placementId, NativeAdListener adListener) {
            NativeAd nativeAd = new NativeAd(m_context, placementId);
            nativeAd.setAdListener( adListener );
            m_nativeAd = nativeAd ;
            return nativeAd ;
        }

        public void loadAd() {
             // A fresh request is made on each load; the result reaches the listener set in
             // bind().
             m_nativeAd.loadAd(new NativeAdRequest() );
        }

        public void show() {


            // Needed because initView() starts the row as GONE until the first ad is shown.
            setVisibility(View.VISIBLE);

            NativeAd nativeAd = m_nativeAd ;

            nativeAd.downloadAndDisplayImage( m_icon, nativeAd.getIconURL() ) ;
            m_title.setText( nativeAd.getAdTitle() );
            m_rating.setText( nativeAd.getStoreRating() );
            m_desc.setText( nativeAd.getAdDescription() );

            // An empty description hides the description line and shows the rating bar in its
            // place; otherwise the rating bar is hidden.
            if( TextUtils.isEmpty( nativeAd.getAdDescription() ) ) {
                m_desc.setVisibility( GONE );
                m_ratingBar.setVisibility( VISIBLE );
            } else {
                m_desc.setVisibility( VISIBLE );
                m_ratingBar.setVisibility( GONE );
            }

            // Cleared first so the list holds exactly these five views for the current ad.
            m_clickables.clear();
            m_clickables.add( m_installBtn ) ;
            m_clickables.add( this ) ;
            m_clickables.add( m_icon ) ;
            m_clickables.add( m_title ) ;
            m_clickables.add( m_rating ) ;

            nativeAd.setNativeAdView( m_nativeAdView );
            nativeAd.registerClickableViews( m_clickables );
        }

        public void destroy() {
            // m_nativeAd is null only if bind() never ran.
            if( m_nativeAd != null ) {
                m_nativeAd.destroy();
            }
        }
    }

    @Override
    public void onCreated(AdContext adContext) {
        Appnext.init( getContext() ) ;
    }

    private void initView(AdContext adctx) {
        final String slotId = adctx.getLocalExtraValue("appnext.banner.id");
        adctx.getLocalExtraValue("appnext.app.test");

        m_view = new BannerView(getContext());
        m_view.setVisibility( GONE );
        m_view.bind(slotId, new NativeAdListener() {
            @Override
            public void adImpression(NativeAd nativeAd) {

            }

            @Override
            public void onAdClicked(NativeAd nativeAd) {
                notifyClicked() ;
            }

            @Override
            public void onAdLoaded(NativeAd nativeAd, AppnextAdCreativeType appnextAdCreativeType) {
                // Any exception while filling the views turns the result into a failure, so
                // notifyLoaded is sent only once show() has completed.
                try {

                    m_view.show();
                    notifyLoaded();
                } catch (Exception e ) {
                    e.printStackTrace();
                    notifyFailed() ;
                }
            }

            @Override
            public void onError(NativeAd nativeAd, AppnextError appnextError) {
                notifyFailed() ;
            }
        }) ;
        // Centres the ad row inside this container.
        setGravity( Gravity.CENTER );
    }

    public void load(AdContext adctx) {
        if( m_view == null ) {
            initView(adctx);
        }

        // removeAllViews() and then addView() re-attach the same BannerView, so it sits in the
        // layout exactly once after each load.
        removeAllViews();
        addView(m_view,  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)DeviceUtil.pxFromDP(  getContext(), HEIGHT_IN_DP) ));
        m_view.loadAd();
        notifyRequest();
    }

    @Override
    public void onResume(){}
    @Override
    public void onPause() {
    }
    @Override
    public void onDestroy() {
        // After this, m_view is null, so the next load() builds and binds a new BannerView.
        if( m_view != null ) {
            removeView(m_view) ;
            m_view.destroy();
            m_view = null ;
        }
    }
}
