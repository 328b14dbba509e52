/*
 * Shows a native ad in a 100 dp row through the inner BannerView. BannerView inflates the ad
 * layout, builds the SDK NativeAd with an AssetBinder that maps ad fields to view ids, and
 * registers each received Ad on its NativeAdView. The first load() builds the view and binds it to
 * the 'buzzvil.banner.id' placement. Each load() re-attaches the view and requests an ad, and the
 * listener relays loaded, error and click events to the base view's notify methods. onDestroy()
 * destroys both the NativeAd and the NativeAdView and drops the row.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.buzzvil.baro.BuzzAdError;
import com.buzzvil.baro.nativead.Ad;
import com.buzzvil.baro.nativead.AssetBinder;
import com.buzzvil.baro.nativead.NativeAd;
import com.buzzvil.baro.nativead.NativeAdListener;
import com.buzzvil.baro.nativead.NativeAdView;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class BuzzvilAdView extends BaseAdView {
    private static final String TAG = "BuzzvilAdView";
    /**
     * Height in dp, applied both to the inflated layout inside BannerView and to the row that
     * load() adds.
     */
    private static final int HEIGHT_IN_DP = 100;
    private BannerView m_view;
    public BuzzvilAdView(Context context) {
        super(context);
    }

    class BannerView extends FrameLayout {
        private Context m_context;
        private NativeAdView m_nativeAdView;
        private NativeAd m_nativeAd;

        public BannerView(@NonNull Context context) {
            super(context);
            m_context = context;
            init( R.layout.buzzvil_native_ad ) ;
        }

        private void init( int layout ) {
            LayoutInflater inflater = LayoutInflater.from(m_context) ;
            ViewGroup vg = (ViewGroup) inflater.inflate( layout, null, false );

            m_nativeAdView = vg.findViewById(R.id.nativeAdView);
            // The inner layout gets a fixed 100 dp height rather than MATCH_PARENT, so it matches
            // the row height set in load().
            addView( vg, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(m_context, HEIGHT_IN_DP)) ) ;
            setClickable( true );
        }

        /**
         * The same binder is given to both NativeAd and NativeAdView in bind(), so both agree on
         * which view shows which asset. Every id listed must exist in the buzzvil_native_ad
         * layout.
         */
        AssetBinder getAssetBinder() {
            AssetBinder.Builder builder = new AssetBinder.Builder()
                    .setTitleId(R.id.na_title)
                    .setIconImageId(R.id.na_icon)
                    .setCallToActionId(R.id.install)
                    .setSponsoredId(R.id.tvSponsored)
                    .setCoverMediaId(R.id.na_media)
                    .setDescriptionId(R.id.na_desc);
            return builder.build() ;
        }

        public void show(Ad ad) {


            setVisibility(View.VISIBLE);
            // Both the row and the inner ad view are made visible, since initView() starts the row
            // as GONE.
            m_nativeAdView.setVisibility( View.VISIBLE );

            // unregisterAd() returns the Ad registered before, or null on the first show. The old
            // Ad is destroyed before the new one is registered, so only one Ad stays bound.
            Ad oldAd = m_nativeAdView.unregisterAd();
            if(oldAd != null){
                oldAd.destroy();
            }

            m_nativeAdView.registerAd(ad);

            // A call to action without text hides the install view. Otherwise the text is set and
            // the view is made visible again, since an earlier ad may have hidden it.
            if (TextUtils.isEmpty( ad.getCallToAction() )) {
                m_nativeAdView.findViewById(R.id.install).setVisibility(View.GONE);
            } else {
                ((TextView)m_nativeAdView.findViewById(R.id.install)).setText(ad.getCallToAction());
                m_nativeAdView.findViewById(R.id.install).setVisibility(View.VISIBLE);
            }

        }

        /**
         * Must run before loadAd(), which calls into m_nativeAd.
         */
        public void bind(String placementId, NativeAdListener l) {
            AssetBinder binder = getAssetBinder() ;
            m_nativeAd = new NativeAd.Builder( m_context, placementId, l).setAssetBinder( binder ).build();

            m_nativeAdView.setAssets(binder);
        }

        public void loadAd() {
            m_nativeAd.loadAd() ;
        }

        public void destroy() {
            // Each part is checked separately because bind() may not have run even when the
            // inflated view exists.
            if( m_nativeAd != null ) {
                m_nativeAd.destroy();
            }
            if( m_nativeAdView != null ) {
                m_nativeAdView.destroy();
            }
        }

    }

    @Override
    public void onCreated(AdContext adContext) {
    }

    private void initView(AdContext adctx) {
        final String slotId = adctx.getLocalExtraValue("buzzvil.banner.id");
        adctx.getLocalExtraValue("buzzvil.app.test");

        m_view = new BannerView(getContext());
        m_view.setVisibility( GONE );
        m_view.bind(slotId, new NativeAdListener() {
            @Override
            public void onImpressed(@NonNull Ad ad) {

            }

            @Override
            public void onClick(Ad ad) {
                notifyClicked() ;
            }

            @Override
            public void onAdLoaded(@NonNull Ad ad) {
                // If registering or filling the views throws, the load is reported as failed
                // instead of loaded.
                try {
                    m_view.show(ad);
                    notifyLoaded();
                } catch (Exception e ) {
                    e.printStackTrace();
                    notifyFailed() ;
                }
            }

            @Override
            public void onError(@NonNull BuzzAdError buzzAdError) {
                notifyFailed() ;
            }
        }) ;
        setGravity( Gravity.CENTER );
    }

    public void load(AdContext adctx) {
        if( m_view == null ) {
            initView(adctx);
        }

        // The same BannerView is re-attached on each load, so it sits in this container exactly
        // once.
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
        // Clearing m_view makes the next load() build and bind a new BannerView.
        if( m_view != null ) {
            removeView(m_view) ;
            m_view.destroy();
            m_view = null ;
        }
    }
}
