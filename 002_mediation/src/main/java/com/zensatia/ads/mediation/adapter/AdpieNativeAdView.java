/*
 * Shows an AdPie native ad in the BaseAdView container by placing the SDK's NativeAd inside an
 * inner FrameLayout, BannerView. The first load creates the BannerView for the "id" slot and adds
 * it at full width, with a height from Utils.pxFromDP for 100. Every load gives the NativeAd a new
 * listener and starts a request. When a rendered NativeAdView arrives, it replaces the
 * BannerView's children before notifyLoaded runs. onDestroy removes the views and destroys the
 * NativeAd, and the static onInit initializes AdPieSDK with "app.id" only when it is not yet
 * initialized.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.gomfactory.adpie.sdk.AdPieError;
import com.gomfactory.adpie.sdk.AdPieSDK;
import com.gomfactory.adpie.sdk.NativeAd;
import com.gomfactory.adpie.sdk.nativeads.NativeAdView;
import com.gomfactory.adpie.sdk.nativeads.NativeAdViewBinder;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.Utils;

public class AdpieNativeAdView extends BaseAdView {
    private BannerView mBanner;
    private static final String TAG = "AdpieNativeADView";

    public AdpieNativeAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {
        String slotId = adctx.getExtraValue("id");
        mBanner = new BannerView(getContext(), slotId);
        setGravity(Gravity.CENTER);
    }

    public void load(AdContext adContext) {
        if (mBanner == null) {
            initView(adContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) Utils.pxFromDP(getContext(), 100));
            addView(mBanner, layoutParams);
        }

        // A new listener is installed on every load and replaces the previous one.
        mBanner.loadAd(new NativeAd.AdListener() {
            @Override
            public void onAdLoaded(NativeAdView nativeAdView) {
                Log.d(TAG, "onAdLoaded()");
                // mBanner is null if onDestroy ran while the request was pending; the ad is then
                // not shown, but notifyLoaded still runs.
                if (mBanner != null)
                    mBanner.show(nativeAdView);
                notifyLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d(TAG, "onAdFailedToLoad() : " + AdPieError.getMessage(errorCode));
                notifyFailed();
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked()");
                notifyClicked();
            }
        });

        notifyRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            // Removes the BannerView from this container before destroying its NativeAd; clearing
            // mBanner lets a later load rebuild it.
            removeAllViews();
            mBanner.destroy();
            mBanner = null;
        }
    }

    public static void onInit(Context context, AdContext adctx) {
        Log.d(TAG, "onInit()");
        AdPieSDK sdk = AdPieSDK.getInstance();
        if (!sdk.isInitialized()) {
            String appId = adctx.getExtraValue("app.id");
            sdk.initialize(context, appId);
        }
    }

    /**
     * Holds one NativeAd bound to a fixed layout and marks itself clickable, so the frame receives
     * touch events itself.
     */
    private class BannerView extends FrameLayout {
        private final Context mContext;
        private NativeAd mNativeAd;

        BannerView(@NonNull Context context, @NonNull String slotId) {
            super(context);
            mContext = context;

            mNativeAd = new NativeAd(mContext, slotId, bind());
            setClickable(true);
        }

        /**
         * Maps the native fields (icon, title, description, main media, call to action, opt-out)
         * onto view ids in the adpie_native_ad layout, which that layout must contain.
         */
        public NativeAdViewBinder bind() {
            NativeAdViewBinder binder = new NativeAdViewBinder.Builder(R.layout.adpie_native_ad)
                    .setIconImageId(R.id.native_ad_icon)
                    .setTitleId(R.id.native_ad_title)
                    .setDescriptionId(R.id.native_ad_description)
                    .setMainId(R.id.native_ad_main)
                    .setCallToActionId(R.id.native_ad_cta)
                    .setOptOutId(R.id.native_optout).build();
            return binder;
        }

        public void show(NativeAdView nativeAdView) {
            // Clearing first keeps at most one rendered ad in the frame across repeated loads.
            removeAllViews();
            setVisibility(View.VISIBLE);
            addView(nativeAdView);
        }

        public void loadAd(@NonNull NativeAd.AdListener listener) {
            // Does nothing once destroy has cleared the NativeAd.
            if (mNativeAd != null) {
                mNativeAd.setAdListener(listener);
                mNativeAd.loadAd();
            }
        }

        public void destroy() {
            if (mNativeAd != null) {
                mNativeAd.destroy();
                mNativeAd = null;
            }
        }
    }
}
