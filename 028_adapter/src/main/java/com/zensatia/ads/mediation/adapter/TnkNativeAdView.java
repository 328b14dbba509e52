/*
 * Shows a Tnk native ad inside the mediation banner view using a bundled layout. load creates the
 * inner BannerView on first use, which creates the native item and binds it to an inflated layout
 * at once. The load callback then puts that layout on screen and reports through the base class
 * notify methods. onCreated registers the publisher id, and onDestroy closes the item and drops
 * the BannerView so the next load starts over.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tnkfactory.ad.AdConfiguration;
import com.tnkfactory.ad.AdError;
import com.tnkfactory.ad.AdItem;
import com.tnkfactory.ad.AdListener;
import com.tnkfactory.ad.NativeAdItem;
import com.tnkfactory.ad.NativeViewBinder;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.tnk.R;
import com.zensatia.ads.mediation.util.DeviceUtil;

public class TnkNativeAdView extends BaseAdView {
    private static final String TAG = "TnkNativeAdView";
    private BannerView mBanner;

    public TnkNativeAdView(Context context) {
        super(context);
    }

    private void initView(AdContext adctx){

        //unit id 파싱
        String slotId = adctx.getExtraValue("id");

        //배너 ad view, load 는 별도로 호출
        mBanner = new BannerView(getContext(), slotId, adctx.getAdType());


        setGravity(Gravity.CENTER);
    }


    public void load(AdContext adContext) {
        if(mBanner == null) {
            initView(adContext);

            //광고 자식 컨텐트 설정
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(getContext(), 100));

            //mrect 는 300x250 으로 담아줌
            if(mBanner.getAdType() == AdType.BANNER_MRECT){
                // Default child size is 100 dp tall at full width; the medium rectangle type
                // replaces it with a fixed 300 by 250 dp box.
                params = new LinearLayout.LayoutParams( (int) DeviceUtil.pxFromDP(getContext(),300),
                        (int) DeviceUtil.pxFromDP(getContext(),250));
            }

            addView(mBanner, params);
        }
        // A new listener is set on every load, replacing the one from the previous call.
        mBanner.loadAd(new AdListener() {

            @Override
            public void onLoad(AdItem ad) {
                super.onLoad(ad);

                try {
                    // show throws when the item is not loaded; the catch keeps the callback going,
                    // so notifyLoaded still runs.
                    mBanner.show((NativeAdItem) ad);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyLoaded();
            }

            // Close and show events go only to the SDK base class and are not reported onward.
            @Override
            public void onClose(AdItem ad, int type) {
                super.onClose(ad, type);
            }

            @Override
            public void onClick(AdItem ad) {
                super.onClick(ad);
                notifyClicked();
            }

            @Override
            public void onShow(AdItem ad) {
                super.onShow(ad);
            }

            @Override
            public void onError(AdItem ad, AdError error) {
                super.onError(ad, error);
                // A null error is reported as "Unknown Error" instead of being dereferenced.
                notifyFailed(error!=null?error.getMessage():"Unknown Error");
            }
        });

        //로딩 요청
        notifyRequest();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Children are removed before the item is closed, and clearing mBanner makes the next load
        // create a new view and item.
        if(mBanner!=null){
            removeAllViews();
            mBanner.destroy();
            mBanner = null;
        }

    }

    @Override
    public void onCreated(AdContext adctx) {
        super.onCreated(adctx);

        //Tnk SDK 는 할당 받은 pub_id 필요. extra 에서파싱하여 초기화 시킨다.
        String pubId = adctx.getExtraValue("pub.id");
        if(!TextUtils.isEmpty(pubId)){
            AdConfiguration.setPublisherId(getContext(), pubId);
        }

    }


    /**
     * Holds one native ad item and its inflated layout; the layout stays detached until show adds
     * it.
     */
    private class BannerView extends FrameLayout {
        private final Context mContext;
        private NativeAdItem mNativeAd;
        private ViewGroup mView;
        private final AdType mAdType;

        BannerView(@NonNull Context context, @NonNull String slotId, AdType adType) {
            super(context);
            mContext = context;
            mAdType = adType;
            mNativeAd = new NativeAdItem(mContext, slotId);
            bind(mNativeAd);

            setClickable(true);
        }

        public AdType getAdType(){
            return mAdType;
        }

        public void bind(NativeAdItem ad) {
            int layoutId = R.layout.tnk_native_ad;
            // Medium rectangle ads use their own layout; every other type uses the default native
            // layout.
            if(mAdType == AdType.BANNER_MRECT) layoutId= R.layout.tnk_ad_mrect;
            mView = (ViewGroup) View.inflate(mContext, layoutId, null);

            // Maps the layout's ids to the ad's icon, title, text, opt-out icon and
            // call-to-action, and registers three areas as clickable.
            NativeViewBinder binder = new NativeViewBinder(R.id.native_ad_main);
            binder.iconId(R.id.native_ad_icon)
                    .titleId(R.id.native_ad_title)
                    .textId(R.id.native_ad_description)
                    .watermarkIconId(R.id.native_optout)
                    .callToActionId(R.id.native_ad_cta)
                    .addClickView(R.id.native_ad_main)
                    .addClickView(R.id.native_ad_cta)
                    .addClickView(R.id.ad_container);
            ad.attach(mView, binder);

        }

        public void show(NativeAdItem ad) {
            // Children are cleared first, so a failed show leaves this view empty.
            removeAllViews();
            if(ad != null && ad.isLoaded() == true) {
                TextView tv = mView.findViewById(R.id.native_ad_title);
                if(tv != null) {
                    // Selecting the title lets the TextView scroll a marquee if its layout uses
                    // that ellipsize mode.
                    tv.setSelected(true);
                }
                super.setVisibility(View.VISIBLE);
                addView(mView);

            }
            else {
                throw new IllegalStateException("adItem is not loaded");
            }
        }


        public void loadAd(@NonNull AdListener listener) {
            // After destroy the item is null and this does nothing, so no listener callback
            // arrives.
            if(mNativeAd != null) {
                mNativeAd.setListener(listener);
                mNativeAd.load();
            }
        }

        public void destroy() {
            if(mNativeAd != null) {
                mNativeAd.close();
                mNativeAd = null;
            }
        }
    }

}
