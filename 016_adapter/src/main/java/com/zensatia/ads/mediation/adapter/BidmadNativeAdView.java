/*
 * Shows a Bidmad native ad inside a private FrameLayout, BannerView, that is added to this view.
 * The first load creates BannerView and sizes it, 100dp tall across the full width, or 300x250dp
 * for BANNER_MRECT. Every load sets a new listener and starts the SDK load. On success the SDK's
 * inflated native layout is placed into BannerView before loaded is reported. BannerView chooses
 * its layout resource by ad type and binds the asset view IDs in its constructor. onDestroy
 * empties this view and clears the field, so the next load rebuilds everything.
 */
package com.zensatia.ads.mediation.adapter;

import ad.helper.openbidding.BidmadCommon;
import ad.helper.openbidding.initialize.BidmadInitializeListener;
import ad.helper.openbidding.nativead.BidmadNativeAd;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.adop.sdk.BMAdError;
import com.adop.sdk.nativead.NativeListener;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.bidmad.R;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class BidmadNativeAdView extends BaseAdView {
    private static final String TAG = "BidmadNativeAdView";

    private BannerView mBanner;

    public BidmadNativeAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx) {

        // The slot comes from the "id" extra, and the ad type is kept on BannerView for sizing and
        // layout choice.
        String slotId = adctx.getExtraValue("id");
        mBanner = new BannerView(getContext(), slotId, adctx.getAdType());

        setGravity(Gravity.CENTER);

    }

    @Override
    public void load(AdContext adContext) {

        if (mBanner == null) {
            initView(adContext);
            // Sizes are converted from dp to pixels and cast to int, which truncates the fraction.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (int)DeviceUtil.pxFromDP(getContext(), 100));

            if (mBanner.getAdType() == AdType.BANNER_MRECT) {
                lp = new LinearLayout.LayoutParams(
                        (int)DeviceUtil.pxFromDP(getContext(), 300),
                        (int)DeviceUtil.pxFromDP(getContext(), 250));
            }
            addView(mBanner, lp);
        }

        // A new listener replaces the previous one on each load, so only the latest request's
        // callbacks reach the notify methods.
        mBanner.loadAd(new NativeListener() {
            @Override
            public void onLoadAd() {
                Log.d(TAG, "onLoadAd()");
                // mBanner can be null when onDestroy ran before the SDK answered. In that case
                // nothing is shown, but loaded is still reported.
                if (mBanner != null) {
                    mBanner.show();
                }
                notifyLoaded();
            }

            @Override
            public void onLoadFailAd(BMAdError bmAdError) {
                Log.d(TAG, "onLoadFailAd() : " + bmAdError.getMsg());
                notifyFailed(bmAdError.getMsg());
            }

            @Override
            public void onClickAd() {
                Log.d(TAG, "onClickAd()");
                notifyClicked();
            }
        });
        notifyRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Children are removed only if a banner was created, and the next load creates a new
        // BannerView.
        if(mBanner != null) {
            removeAllViews();
            mBanner = null;
        }
    }

    private class BannerView extends FrameLayout {
        @NonNull
        private final Context mContext;

        private final AdType mAdType;
        private BidmadNativeAd mNativeAd;

        BannerView(@NonNull Context context, @NonNull String slotId, AdType adType) {
            super(context);
            mContext = context;
            mAdType = adType;
            mNativeAd = new BidmadNativeAd(mContext, slotId);

            // Making the container clickable lets it take touch events itself.
            setClickable(true);

            int resID = R.layout.bidmad_native_ad;
            // MRECT ads use their own layout resource, matching the 300x250dp size given in load.
            if(adType == AdType.BANNER_MRECT) {
                resID = R.layout.bidmad_native_ad_mrect;
            }

            // The SDK is given the layout and the IDs of the media, icon, body, headline and
            // call-to-action views, and it fills them when an ad arrives.
            mNativeAd.setViewForInteraction(resID, R.id.ad_media, R.id.ad_app_icon, R.id.ad_body
                    , R.id.ad_headline, R.id.ad_call_to_action);
        }

        public AdType getAdType() {
            return mAdType;
        }

        public void show() {
            // Old content is removed first, so repeated successful loads replace the native layout
            // instead of stacking copies.
            removeAllViews();
            setVisibility(VISIBLE);
            addView(mNativeAd.getNativeLayout());
        }

        public void loadAd(@NonNull NativeListener listener) {
            // mNativeAd is set in the constructor. The check only guards against it being cleared.
            if(mNativeAd != null) {
                mNativeAd.setNativeListener(listener);
                mNativeAd.load();
            }
        }
    }

    /**
     * initialize bidmad
     */
    public static void onInit(Context context, AdContext adctx) {
        // As in the other adapters, the SDK is started and the result is only logged. adctx is not
        // used.
        BidmadCommon.initializeSdk(context, new BidmadInitializeListener() {
            @Override
            public void onInitialized(boolean initialized) {
                Log.i(TAG, "onInitialized: " + initialized);
            }
        });
    }
}
