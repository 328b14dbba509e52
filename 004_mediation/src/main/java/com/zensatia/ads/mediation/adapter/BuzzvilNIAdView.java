/*
 * Shows a BuzzAd Benefit native ad as a banner 100 dp tall. The outer view creates an inner
 * BannerView once and gives it a NativeAdLoader for the "id" placement plus an event listener. On
 * each load() it re-adds that view, asks the loader for an ad and reports the request. A loaded ad
 * is drawn by BannerView.show(), which fills the title, icon, description, media and
 * call-to-action views and hands the ad to NativeAdView. The outer listener then reports loaded on
 * impression and clicked on click. onInit, only with an Activity context, initializes the SDK and
 * sets a user profile from an estimated age and gender.
 */
package com.zensatia.ads.mediation.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.buzzvil.buzzad.benefit.BuzzAdBenefit;
import com.buzzvil.buzzad.benefit.BuzzAdBenefitConfig;
import com.buzzvil.buzzad.benefit.core.ad.AdError;
import com.buzzvil.buzzad.benefit.core.models.Ad;
import com.buzzvil.buzzad.benefit.core.models.Creative;
import com.buzzvil.buzzad.benefit.core.models.UserProfile;
import com.buzzvil.buzzad.benefit.presentation.media.CtaPresenter;
import com.buzzvil.buzzad.benefit.presentation.media.CtaView;
import com.buzzvil.buzzad.benefit.presentation.media.MediaView;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAd;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdLoader;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdView;
import com.buzzvil.buzzad.benefit.presentation.reward.RewardResult;
import com.squareup.picasso.Picasso;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.common.TargetEstimator;
import com.zensatia.ads.mediation.common.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuzzvilNIAdView extends BaseAdView {
    private static final String TAG = "BuzzvilAdView";
    /**
     * Height of both the inflated layout and this view's slot, converted to pixels with
     * Utils.pxFromDP.
     */
    private static final int HEIGHT_IN_DP = 100;

    /**
     * Created on the first load() and cleared by onDestroy; it keeps the loader and listener
     * between loads.
     */
    private BannerView m_view;

    /**
     * Holds the inflated native ad layout; NativeAdView events pass through one forwarding
     * listener to m_nativeAdListener, which bind() sets.
     */
    class BannerView extends FrameLayout {
        private Context 						m_context;

        private NativeAdLoader m_nativeAdLoader;
        private NativeAdView.OnNativeAdEventListener m_nativeAdListener ;
        private NativeAd                m_nativeAd;
        private NativeAdView m_nativeAdView;
        /**
         * Set on the first show(), so the forwarding listener is registered once per BannerView.
         */
        private boolean m_eventListenerAdded;


        public BannerView(@NonNull Context context) {
            super(context);

            m_context = context;

            // The layout is inflated once here, and each show() only refills its child views.
            init(R.layout.buzzvil_ni_ad);
        }

        private void init(int layout){
            LayoutInflater inflater = LayoutInflater.from(m_context);
            // Inflated without a parent, so the root's own layout params are not applied; the lp
            // below gives full width and HEIGHT_IN_DP height.
            ViewGroup v = (ViewGroup) inflater.inflate(layout, null, false);

            m_nativeAdView = v.findViewById(R.id.native_ad_view);

            LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    (int) Utils.pxFromDP(m_context,HEIGHT_IN_DP));
            addView(v,lp);

            setClickable(true);
        }

        /**
         * Called for each loaded ad: makes the view visible, fills it from the ad, hands the ad to
         * m_nativeAdView, and adds the forwarding listener only on the first call.
         */
        public void show(NativeAd nativeAd){

            setVisibility(View.VISIBLE);

            m_nativeAd = nativeAd;

            Ad ad = m_nativeAd.getAd();

            // 광고타입 구하기
            Creative.Type adType = null;
            // Without a creative, adType stays null.
            if (ad.getCreative() != null) {
                adType = ad.getCreative().getType();
            }

            // A lookup gives null when the layout lacks that id; the title, icon, description,
            // media and cta fills below each skip a null view.
            MediaView mediaView = m_nativeAdView.findViewById(R.id.mediaView);
            TextView textTitle = m_nativeAdView.findViewById(R.id.textTitle);
            ImageView imageIcon = m_nativeAdView.findViewById(R.id.imageIcon);
            TextView textDescription = m_nativeAdView.findViewById(R.id.textDescription);
            CtaView ctaView = m_nativeAdView.findViewById(R.id.ctaView);
            // A new presenter is made on each show(). The click and participation callbacks, added
            // on the first show(), bind the ad they are passed with that show's presenter of the
            // same CtaView.
            CtaPresenter ctaPresenter = new CtaPresenter(ctaView);
            TextView cta = m_nativeAdView.findViewById(R.id.cta);
            View cont = m_nativeAdView.findViewById(R.id.cont);

            // The presenter is bound to the new ad before the other views are filled.
            ctaPresenter.bind(m_nativeAd);

            // 광고데이터 화면에 출력하기

            if (mediaView != null) {
                mediaView.setCreative(ad.getCreative());
            }

            if (textTitle != null) {
                textTitle.setText(ad.getTitle());
            }

            if (imageIcon != null) {
                // Picasso fetches the icon from its URL and sets it on imageIcon.
                Picasso.get().load(ad.getIconUrl()).into(imageIcon);
            }

            if (textDescription != null) {
                textDescription.setText(ad.getDescription());
            }

            if (cta != null) {
                cta.setText(ad.getCallToAction());
            }


            /*
                NativeAdView 에 클릭가능한 뷰를 셋팅해야지만 클릭 이벤트를 수신 할 수 있습니다.
             */
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(ctaView);
            clickableViews.add(mediaView);
            clickableViews.add(textTitle);
            clickableViews.add(textDescription);
            clickableViews.add(cta);
            clickableViews.add(cont);
            m_nativeAdView.setClickableViews(clickableViews);
            // The media view and clickable views are set first, and the ad is given to
            // m_nativeAdView after them.
            m_nativeAdView.setMediaView(mediaView);

            m_nativeAdView.setNativeAd(m_nativeAd);

            // add user-defined listener, once: m_nativeAdView keeps it for the ads shown after
            if (m_eventListenerAdded) {
                return;
            }
            m_eventListenerAdded = true;
            // Each forwarding callback catches and drops any exception from m_nativeAdListener, so
            // an error in the outer callbacks does not reach the SDK.
            m_nativeAdView.addOnNativeAdEventListener(new NativeAdView.OnNativeAdEventListener() {
                @Override
                public void onImpressed(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {

                    try {
                        // m_nativeAdListener is read on each event, so a later bind() changes
                        // where events go without adding a new listener.
                        if (m_nativeAdListener != null) {
                            m_nativeAdListener.onImpressed(nativeAdView, nativeAd);
                        }
                    }
                    catch ( Exception e ) {}

                }

                @Override
                public void onClicked(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {

                    ctaPresenter.bind(nativeAd);

                    try {
                        if (m_nativeAdListener != null) {
                            m_nativeAdListener.onClicked(nativeAdView, nativeAd);
                        }
                    }
                    catch ( Exception e ) {}
                }

                @Override
                public void onRewardRequested(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
                    try {
                        if (m_nativeAdListener != null) {
                            m_nativeAdListener.onRewardRequested(nativeAdView, nativeAd);
                        }
                    }
                    catch ( Exception e ) {}
                }

                @Override
                public void onRewarded(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd, @Nullable RewardResult rewardResult) {

                    try {
                        if (m_nativeAdListener != null) {
                            m_nativeAdListener.onRewarded(nativeAdView, nativeAd, rewardResult);
                        }
                    }
                    catch ( Exception e ) {}
                }

                @Override
                public void onParticipated(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
                    ctaPresenter.bind(nativeAd);
                    try {
                        if (m_nativeAdListener != null) {
                            m_nativeAdListener.onParticipated(nativeAdView, nativeAd);
                        }
                    }
                    catch ( Exception e ) {}
                }
            });

        }

        /**
         * Must run before loadAd(), which uses m_nativeAdLoader; a second call replaces both the
         * loader and the listener.
         */
        public void bind(String placementId,
                         NativeAdView.OnNativeAdEventListener listener ) {
            // 광고 로더 생성
            m_nativeAdLoader = new NativeAdLoader(placementId);
            // 이벤트 리스너 정의
            m_nativeAdListener = listener;
        }

        /**
         * The result arrives through loadedListener: either an ad or a load error.
         */
        public void loadAd(NativeAdLoader.OnAdLoadedListener loadedListener){
            //광고불러오기
            m_nativeAdLoader.loadAd(loadedListener);
        }

        public void destroy(){

        }
    }

    public BuzzvilNIAdView(Context context) {
        super(context);
    }

    @Override
    public void onCreated(AdContext context) {

    }

    private void initView(final AdContext context) {
        String slotId = context.getExtraValue("id");
        String strTest = context.getExtraValue("app.test");
        // Built once; later load() calls reuse this BannerView and its placement id even if the
        // context's "id" changes.
        m_view = new BannerView(getContext());
        // Kept hidden until show() makes it visible, so no empty slot is drawn before an ad
        // arrives.
        m_view.setVisibility(GONE);
        m_view.bind(slotId, new NativeAdView.OnNativeAdEventListener() {
            @Override
            public void onImpressed(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
                // Loaded is reported on impression, not when ad data arrives, so an ad that is
                // shown but never impressed reports neither loaded nor failed.
                notifyLoaded();

            }

            @Override
            public void onClicked(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
                notifyClicked();

            }

            @Override
            public void onRewardRequested(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
            }

            @Override
            public void onRewarded(
                    @NonNull NativeAdView nativeAdView,
                    @NonNull NativeAd nativeAd,
                    @Nullable RewardResult rewardResult
            ) {
            }

            @Override
            public void onParticipated(@NonNull NativeAdView nativeAdView, @NonNull NativeAd nativeAd) {
            }
        });

        setGravity(Gravity.CENTER);
    }

    @Override
    public void load(final AdContext context) {
        if ( m_view == null ) {
            initView(context);
        }
        // Clearing all children first, including the BannerView from an earlier load, lets addView
        // succeed, since a view that already has a parent cannot be added again.
        removeAllViews();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)Utils.pxFromDP(getContext(), HEIGHT_IN_DP));
        addView(m_view,lp);

        // The callback either reports the load error as failed or shows the ad.
        m_view.loadAd(new NativeAdLoader.OnAdLoadedListener() {
            @Override
            public void onLoadError(@NonNull AdError adError) {
                notifyFailed(adError.toString());
            }

            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd) {
                try {
                    // An error while showing is reported as failed; otherwise an impression or a
                    // load error reports the outcome of the request.
                    m_view.show(nativeAd);
                } catch (Exception e) {
                    notifyFailed(e.toString());
                }
            }
        });

        notifyRequest();
    }

    @Override
    public void onDestroy() {
        if ( m_view != null ) {
            // The field is cleared, so the next load() builds a new BannerView and loader.
            removeView(m_view);
            m_view.destroy();
        }
        m_view = null;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public static void onInit(Context context, AdContext adctx) {

        Log.d(TAG, "onInit()");

        // With any other context nothing is set up: no SDK init and no user profile.
        if (context instanceof Activity) {

            String userId = Utils.getAndroidId(context);
            Activity mActivity = ((Activity) context);
            Application application = mActivity.getApplication();

            String app_id = adctx.getExtraValue("app.id");

            // The SDK is configured only from defaults built on the context.
            BuzzAdBenefit.init(context, new BuzzAdBenefitConfig.Builder(context).build());

            // Date.getYear counts years since 1900, so adding 1900 gives the calendar year.
            int year = (new Date().getYear())+1900;
            long age = TargetEstimator.getAge(context);
            // Birth year is the current year minus the estimated age; an age of 30 gives a year 30
            // before the current one.
            long byear = year - age;
            TargetEstimator.Gender genderVal = TargetEstimator.getGender(context);

            // The builder starts from the SDK's current profile, so fields not set here keep their
            // values.
            UserProfile.Builder builder = new UserProfile.Builder(BuzzAdBenefit.getUserProfile());
            // Any gender other than FEMALE, including an unknown estimate, is sent as MALE.
            UserProfile userProfile = builder.userId(userId)
                    .gender(genderVal == TargetEstimator.Gender.FEMALE ? UserProfile.Gender.FEMALE : UserProfile.Gender.MALE)
                    .birthYear((int)byear)
                    .build();
            BuzzAdBenefit.setUserProfile(userProfile);

        }


    }

}
