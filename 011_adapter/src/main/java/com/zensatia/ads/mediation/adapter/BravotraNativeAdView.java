/*
 * Shows a native ad in a layout inflated by the inner BannerView and reports request, load,
 * failure and click to the mediation base class. Each load releases the previous BannerView's ad,
 * adds a new BannerView that stays hidden, and asks the SDK for an ad. onNativeLoaded fills the
 * texts, wires the call-to-action and requests images, and onNativeImagesReady fills those in.
 * onDestroy removes and releases the view and clears m_banner; the callbacks check that field, so
 * late arrivals show nothing.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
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
import com.zensatia.ads.mediation.AdManager;
import com.zensatia.ads.mediation.adapter.bravotra.R;
import com.zensatia.ads.mediation.util.DeviceUtil;

import java.util.Map;

/**
 * Native ad adapter that inflates its own layout and fills it with Bravotra text and images.
 */
public class BravotraNativeAdView  extends BaseAdView {
    private final static String TAG = "BravotraNativeAdView";

    /**
     * Owns one native ad and the views it fills. The calls run in this order: loadAd, then show on
     * load, then showImages once images are ready, and destroy to release the ad.
     */
    class BannerView extends FrameLayout {
        private Context m_context;
        private MFXNative m_nativeAd;
        private RelativeLayout m_nativeAdView;
        private ImageView m_icon;
        private ImageView m_image;
        private TextView m_title;
        private TextView m_desc;
        private TextView m_install;
        private ImageView m_privacyIcon;
        private String m_adspaceId;


        public BannerView(@NonNull Context context, String adspaceId) {
            super(context);

            m_context = context;
            m_adspaceId = adspaceId;
            init(R.layout.bravotra_native_ad);
        }

        private void init(int layout) {
            LayoutInflater inflater = LayoutInflater.from(m_context);
            // Inflated with no parent, so the root's own layout parameters are dropped and the
            // addView call below supplies them; the cast needs the layout's root to be a
            // RelativeLayout.
            ViewGroup view =  (ViewGroup) inflater.inflate(layout, null, false);
            m_nativeAdView = (RelativeLayout) view;
            m_icon = view.findViewById(R.id.na_icon);
            m_image = view.findViewById(R.id.na_image);
            m_title = view.findViewById(R.id.na_title);
            m_desc = view.findViewById(R.id.na_desc);
            m_install = view.findViewById(R.id.install);
            m_privacyIcon = view.findViewById(R.id.native_privacy_information_icon_image);


            // Full width and a fixed height of 100 dp, converted to pixels.
            addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(m_context, 100)));
            setClickable(true);
            bind();
        }


        public void bind() {
        }

        /**
         * Makes the view visible again after loadAd hid it; missing or empty texts leave the
         * layout's own text in place. Images are only requested here and are filled in later
         * through showImages.
         */
        public void show(View.OnClickListener listener)  {
            setVisibility(View.VISIBLE);

            Map<String, String> txts = BravotraSDK.getNativeTexts(m_nativeAd);
            updateNativeText(m_title, txts.get("title"));
            updateNativeText(m_desc, txts.get("desc"));
            updateNativeText(m_install, txts.get("ctatext"));
            m_install.setClickable(true);
            m_install.setOnClickListener(listener);;

            BravotraSDK.loadNativeImages(m_nativeAd);

            // The whole inflated layout is registered with the SDK, not just the call-to-action
            // button.
            BravotraSDK.registerNativeForInteraction(m_context, m_nativeAd, m_nativeAdView);

        }

        public void showImages() {
            Map<String, Bitmap> imgs = BravotraSDK.getNativeImageBitmaps(m_nativeAd);
            updateNativeImage(m_icon, imgs.get("icon"));
            updateNativeImage(m_image, imgs.get("main"));

            // privacy icon : do nothing
        }
        private void updateNativeText(TextView tv,  String str) {
            if(null == str || str.length() == 0)
                return;

            tv.setText(str);
        }

        private void updateNativeImage(ImageView iv, Bitmap bmp) {
            if(bmp == null)
                return;

            iv.setImageBitmap(bmp);
        }
        /**
         * Hidden until show runs, so a half-filled layout does not appear while the request is
         * pending.
         */
        public void loadAd(MFXNativeListener listener) {
            setVisibility(View.GONE);

            m_nativeAd = BravotraSDK.createNative(m_context, m_adspaceId, listener);

            final Location location = DeviceUtil.getLocation(getContext());
            if(null != location) {
                BravotraSDK.setLatitude(location.getLatitude());
                BravotraSDK.setLongitude(location.getLongitude());
            }

            BravotraSDK.loadNative(m_nativeAd);

        }

        public void destroy() {
            if(m_nativeAd != null) {
                BravotraSDK.releaseNative(m_nativeAd);
                m_nativeAd = null;
            }
        }

    }

    /**
     * Replaced on every load and null after onDestroy. Listener callbacks read this field when
     * they fire, so they act on whichever BannerView is current at that moment.
     */
    private BannerView m_banner;

    public BravotraNativeAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        adctx.getExtraValue("app.id");
        adctx.getExtraValue("app.test");
        String adspaceId = adctx.getExtraValue("id");

        m_banner = new BannerView(getContext(), adspaceId);
        setGravity(Gravity.CENTER);
    }


    public void load(AdContext adctx) {
        removeAllViews();
        // A new BannerView is made on every load; the previous one's native ad is released first.
        if (m_banner != null) {
            m_banner.destroy();
        }
        initView(adctx);
        addView(m_banner);

        // The view is hidden inside loadAd and appears only when onNativeLoaded calls show.
        m_banner.loadAd(new MFXNativeListener() {
            @Override
            public void onNativeLoaded(MFXNative mfxNative) {
                // A null field means onDestroy already ran, so the late ad is reported as a
                // failure instead of being shown.
                if (m_banner == null) {
                    notifyFailed();
                    return;
                }

                // The call-to-action click goes to the SDK; the mediation click report comes
                // separately through onNativeClicked.
                final MFXNative _native = mfxNative;
                m_banner.show(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BravotraSDK.callToActionClicked(_native);
                    }
                });

                notifyLoaded();
            }

            @Override
            public void onNativeImagesReady(MFXNative mfxNative) {
                // As in onNativeLoaded, the adapter can be destroyed before the callback arrives.
                if (m_banner != null) {
                    m_banner.showImages();
                }
            }

            @Override
            public void onNativeLoadFailed(MFXNative mfxNative, String s) {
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


    public void onCreated(AdContext adContext) {

        BravotraSDK.init(getContext());
    }

    /**
     * Removing and releasing here, then clearing the field, turns any later callback into a no-op
     * or a failure report.
     */
    public void onDestroy() {
        if(null != m_banner) {
            removeView(m_banner);
            m_banner.destroy();

            m_banner = null;
        }
    }

    /**
     * Nothing is passed to the SDK on pause or resume, unlike in the banner adapter.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    public static void onInit(Context context, AdContext adctx) {
        AdManager.enableMediationTracker(true);

    }



}
