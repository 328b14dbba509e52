/*
 * Shows a native ad from BravotraSDK in an inflated layout held by the inner BannerView. Each load
 * destroys the previous BannerView's ad, builds a new BannerView for the "id" extra, adds it and
 * has it create and load a native ad with a listener defined here. When the ad loads, show fills
 * the title, description and call-to-action text, wires the call-to-action click and requests
 * images; when the images are ready, showImages sets the icon and main image. The outer view
 * reports request, loaded, failed and clicked through the base class, and onDestroy tears down the
 * BannerView.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravotra.android.BravotraSDK;
import com.bravotra.android.BravotraSDK.MFXNative;
import com.bravotra.android.BravotraSDK.MFXNativeListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

import java.util.Map;

/**
 * Native adapter over BravotraSDK that fills a fixed inflated layout with the returned texts and
 * images.
 */
public class BravotraNativeAdView extends BaseAdView {

    private static final String TAG = "BravotraNativeAdView";

    /**
     * Holds one native ad reference at a time together with the views it fills. loadAd must run
     * before show or showImages, because both read m_nativeAd.
     */
    class BannerView extends FrameLayout {

        private Context m_context;
        private RelativeLayout m_nativeAdView;
        private ImageView m_icon;
        private ImageView m_image;
        private TextView m_title;
        private TextView m_desc;
        private TextView m_install;
        private ImageView m_privacyIcon;
        private String m_adspaceId;
        private MFXNative m_nativeAd;

        public BannerView(@NonNull Context context, String adspaceId) {
            super(context);
            m_context = context;
            m_adspaceId = adspaceId;
            init(R.layout.bravotra_native_ad);
        }

        private void init(int layout) {
            LayoutInflater inflater = LayoutInflater.from(m_context);
            // The layout is inflated without a parent so the root can be added below with explicit
            // params. The root is cast to RelativeLayout and later registered with the SDK for
            // interaction.
            ViewGroup vg = (ViewGroup) inflater.inflate(layout, null, false);

            m_nativeAdView = (RelativeLayout) vg;
            m_icon = vg.findViewById(R.id.na_icon);
            m_image = vg.findViewById(R.id.na_image);
            m_title = vg.findViewById(R.id.na_title);
            m_desc = vg.findViewById(R.id.na_desc);
            m_install = vg.findViewById(R.id.install);
            m_privacyIcon = vg.findViewById(R.id.native_privacy_information_icon_image);
            // The ad layout fills the width and is fixed at 100 dp high, converted to pixels for
            // the current display.
            addView(vg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)Utils.pxFromDP(m_context, 100)));

            setClickable(true);

            bind();
        }

        public void bind() {
        }

        public void show(OnClickListener listener) {
            setVisibility(View.VISIBLE);
            // Reads the keyed texts the SDK returned. A missing key gives null, which
            // updateNativeText does not apply.
            Map<String, String> textItems = BravotraSDK.getNativeTexts(m_nativeAd);

            updateNativeText(m_title, textItems.get("title"));
            updateNativeText(m_desc, textItems.get("desc"));
            updateNativeText(m_install, textItems.get("ctatext"));

            // Only the call-to-action view gets the listener passed in, which in load forwards the
            // click to the SDK for the loaded ad.
            m_install.setClickable(true);
            m_install.setOnClickListener(listener);

            // Images are requested here rather than read, because they arrive later through
            // onNativeImagesReady, which calls showImages.
            BravotraSDK.loadNativeImages(m_nativeAd);
            BravotraSDK.registerNativeForInteraction(m_context, m_nativeAd, m_nativeAdView);
        }

        public void showImages() {
            Map<String, Bitmap> imageItems = BravotraSDK.getNativeImageBitmaps(m_nativeAd);
            updateNativeImage(m_icon, imageItems.get("icon"));
            updateNativeImage(m_image, imageItems.get("main"));
        }

        private void updateNativeText(TextView tv, String value) {
            // Null or empty text leaves whatever the inflated layout already shows in that view.
            if( value != null && value.length() != 0 ) {
                tv.setText(value);
            }
        }
        private void updateNativeImage(ImageView iv, Bitmap value) {
            if( value != null ) {
                iv.setImageBitmap(value);
            }
        }

        /**
         * Hides the view and replaces the ad reference; any previous ad is released only by
         * destroy.
         */
        public void loadAd(MFXNativeListener listener) {
            // The view stays hidden until show makes it visible, so a failed load never displays
            // the empty layout.
            setVisibility(View.GONE);
            m_nativeAd = BravotraSDK.createNative(m_context, m_adspaceId, listener);
            BravotraSDK.loadNative(m_nativeAd);
        }

        public void destroy() {
            if( m_nativeAd != null ) {
                BravotraSDK.releaseNative(m_nativeAd);
                m_nativeAd = null;
            }
        }

    }

    private BannerView m_banner;

    public BravotraNativeAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        adctx.getExtraValue("app.id");
        adctx.getExtraValue("app.test");
        String spaceId = adctx.getExtraValue("id");
        m_banner = new BannerView(getContext(), spaceId);
        setGravity(Gravity.CENTER);
    }

    /**
     * Every load discards the old views, releases the old BannerView's native ad and builds a new
     * BannerView before requesting.
     */
    public void load(AdContext adctx) {
        removeAllViews();
        if( m_banner != null ) {
            m_banner.destroy();
        }
        initView(adctx);
        addView(m_banner);
        m_banner.loadAd(new MFXNativeListener() {
            @Override
            public void onNativeLoaded(MFXNative mfxNative) {
                // m_banner becomes null only in onDestroy, so a load that completes after that is
                // reported as failed instead of being shown.
                if(m_banner == null) {
                    notifyFailed();
                    return;
                }
                // The loaded ad is kept in a local so the click listener forwards clicks for this
                // ad object.
                MFXNative _native = mfxNative;
                m_banner.show(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BravotraSDK.callToActionClicked(_native);
                    }
                });
                notifyLoaded();
            }

            @Override
            public void onNativeImagesReady(MFXNative mfxNative) {
                // Images arriving after onDestroy have no banner to show them in.
                if(m_banner == null) {
                    return;
                }
                m_banner.showImages();
            }

            @Override
            public void onNativeLoadFailed(MFXNative mfxNative, String s) {
                // Failure is reported and the SDK's message is logged. The BannerView stays hidden
                // because show is never called.
                notifyFailed();
                Log.e(TAG, "onNativeLoadFailed : " + s);
            }

            @Override
            public void onNativeClicked(MFXNative mfxNative) {
                notifyClicked();

            }
        });
        notifyRequest();

    }


    @Override public void onCreated(AdContext adContext) {
        BravotraSDK.init(getContext());
    }

    @Override public void onPause() {

    }

    @Override public void onResume() {
    }

    /**
     * The view is removed before its ad is released. The field is then cleared so the listener
     * callbacks above see null.
     */
    @Override public void onDestroy() {
        if( m_banner != null ) {
            removeView(m_banner);
            m_banner.destroy();
            m_banner = null;
        }
    }

}
