/*
 * Shows one native ad inside a banner-sized view for the mediation layer. The first `load` builds
 * an inner `BannerView`, sizes it by ad type and adds it to this container. Each `load` then asks
 * the view's `BuzzAdNative` loader for an ad; on success `show` binds the ad to the inflated
 * layout and this view reports loaded, or reports failed if binding throws. Ad clicks travel from
 * the `NativeAd` through `BannerView`'s forwarding listener to the listener set in `initView`,
 * which calls `notifyClicked`. `onInit` initializes the SDK and user profile, and `onDestroy`
 * drops the inner view so the next `load` rebuilds it.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.buzzvil.buzzad.benefit.core.models.UserProfile;
import com.buzzvil.buzzad.benefit.presentation.feed.FeedConfig;
import com.buzzvil.buzzad.benefit.presentation.media.DefaultCtaView;
import com.buzzvil.buzzad.benefit.presentation.media.MediaView;
import com.buzzvil.buzzad.benefit.presentation.nativead.BuzzAdNative;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAd;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdEventListener;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdRequest;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdView;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdViewBinder;
import com.buzzvil.buzzad.benefit.presentation.reward.RewardResult;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.AdType;
import com.zensatia.ads.mediation.adapter.buzzvil.R;
import com.zensatia.ads.mediation.util.DeviceUtil;
import com.zensatia.ads.mediation.util.TargetEstimator;

import java.util.Date;

public class BuzzvilNIAdView extends BaseAdView {
    private final static String TAG = "BuzzvilAdView";

    /**
     * Height in dp for every ad type except BANNER_MRECT, which gets a fixed 300 by 250 dp box in
     * `load` instead.
     */
    private static final int HEIGHT_IN_DP = 100;

    /**
     * Created by the first `load` and cleared by `onDestroy`; while it is non-null, later loads
     * reuse the same view and placement binding.
     */
    private BannerView m_view;

    /**
     * Inner view owning the inflated layout and the loader for one placement. `bind` must be
     * called before `loadAd`, because `loadAd` uses the `BuzzAdNative` that `bind` creates.
     */
    class BannerView extends FrameLayout {
        private Context m_context;
        private BuzzAdNative m_buzzAdNative;
        private NativeAdView m_nativeAdView;
        private NativeAd m_nativeAd;
        /**
         * Outer listener set by `bind`; `show` forwards each ad event to it, and events are
         * dropped while it is null.
         */
        private NativeAdEventListener m_nativeAdListener;
        private AdType m_adType;

        public BannerView(@NonNull Context context, AdType adType) {
            super(context);

            m_context = context;
            m_adType = adType;
            // BANNER_MRECT selects the rectangle layout; every other ad type gets the regular
            // banner layout.
            if(m_adType == AdType.BANNER_MRECT) {
                init(R.layout.buzzvil_ni_ad_mrect);
            }else {
                init(R.layout.buzzvil_ni_ad);
            }
        }

        public AdType getAdType(){
            return m_adType;
        }
        private void init(int layout_id){
            LayoutInflater inflater = LayoutInflater.from(m_context);
            // Inflated without a parent and then added explicitly; the layout must contain
            // `native_ad_view`, whose child views `show` looks up by id.
            ViewGroup viewGroup = (ViewGroup) inflater.inflate(layout_id, null, false);
            m_nativeAdView = viewGroup.findViewById(R.id.native_ad_view);
            addView(viewGroup);
            setClickable(true);
        }
        /**
         * Makes the view visible and binds the ad's media, title, icon, description and CTA to the
         * layout views found by id. All five are registered as clickable, so a tap on any of them
         * counts as an ad click. A new event listener is added to the ad on each call.
         */
        public void show(NativeAd ad){

            setVisibility(View.VISIBLE);
            m_nativeAd = ad;

            MediaView mediaView = m_nativeAdView.findViewById(R.id.mediaView);
            TextView titleTextView = m_nativeAdView.findViewById(R.id.textTitle);
            ImageView iconImageView = m_nativeAdView.findViewById(R.id.imageIcon);
            TextView descriptionTextView = m_nativeAdView.findViewById(R.id.textDescription);
            DefaultCtaView ctaView = m_nativeAdView.findViewById(R.id.ctaView);

            NativeAdViewBinder binder = new NativeAdViewBinder.Builder(m_nativeAdView, mediaView)
                    .titleTextView(titleTextView)
                    .descriptionTextView(descriptionTextView)
                    .iconImageView(iconImageView)
                    .ctaView(ctaView)
                    .addClickableView(mediaView)
                    .addClickableView(titleTextView)
                    .addClickableView(iconImageView)
                    .addClickableView(descriptionTextView)
                    .addClickableView(ctaView)
                    .build();

            binder.bind(ad);

            // Forwards ad events (impression, click, reward request, reward, participation) to the bound listener.
            ad.addNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onImpressed(@NonNull NativeAd nativeAd) {
                    // Each callback checks for a listener and swallows exceptions, so an error in
                    // the outer listener does not propagate out of the ad's callback.
                    try{
                        if(m_nativeAdListener != null)
                            m_nativeAdListener.onImpressed(nativeAd);
			        }catch(Exception ee){
                        // 에러가 나더라도 무시한다.
                    }
                }
                @Override
                public void onClicked(@NonNull NativeAd nativeAd) {
                    try{
                        if(m_nativeAdListener != null)
                            m_nativeAdListener.onClicked(nativeAd);
			        }catch(Exception ee){
                        // 에러가 나더라도 무시한다.
                    }
                }
                @Override
                public void onRewardRequested(@NonNull NativeAd nativeAd) {
                    try{
                        if(m_nativeAdListener != null)
                            m_nativeAdListener.onRewardRequested(nativeAd);
			        }catch(Exception ee){
                        // 에러가 나더라도 무시한다.
                    }
                }
                @Override
                public void onRewarded(@NonNull NativeAd nativeAd, @Nullable RewardResult rewardResult) {
                    try{
                        if(m_nativeAdListener != null)
                            m_nativeAdListener.onRewarded(nativeAd, rewardResult);
			        }catch(Exception ee){
                        // 에러가 나더라도 무시한다.
                    }
                }
                @Override
                public void onParticipated(@NonNull NativeAd nativeAd) {
                    try{
                        if(m_nativeAdListener != null)
                            m_nativeAdListener.onParticipated(nativeAd);
			        }catch(Exception ee){
                        // 에러가 나더라도 무시한다.
                    }
                }
            });
        }

        /**
         * Creates a new loader for the placement id on each call and stores the listener that
         * `show` forwards events to.
         */
        public void bind(String placementId, NativeAdEventListener listener){
            m_buzzAdNative = new BuzzAdNative(placementId);
            m_nativeAdListener = listener;
        }

        public void loadAd(BuzzAdNative.AdLoadListener adLoadListener){
            // The request is built with no options set, so the loader's defaults apply.
            NativeAdRequest nativeAdRequest = new NativeAdRequest.Builder().build();
            m_buzzAdNative.loadAd(nativeAdRequest, adLoadListener);
        }
        public void destroy(){

        }
    }
    
    public BuzzvilNIAdView(Context context) {
        super(context);
    }

    /**
     * Reads the placement id from the "id" extra and builds the inner view hidden. It stays GONE
     * until `show` makes it visible after a successful load. Of the forwarded ad events, only
     * clicks reach the mediation layer.
     */
    private void initView(AdContext adctx){
        String slot_id = adctx.getExtraValue("id");
        adctx.getExtraValue("app.test");

        m_view = new BannerView(getContext(), adctx.getAdType());
        m_view.setVisibility(GONE);
        m_view.bind(slot_id, new NativeAdEventListener() {
            @Override
            public void onImpressed(@NonNull NativeAd nativeAd) {}
            @Override
            public void onClicked(@NonNull NativeAd nativeAd) {
                notifyClicked();
            }
            @Override
            public void onRewardRequested(@NonNull NativeAd nativeAd) {}
            @Override
            public void onRewarded(@NonNull NativeAd nativeAd, @Nullable RewardResult rewardResult) {}
            @Override
            public void onParticipated(@NonNull NativeAd nativeAd) {}
        });

        // Centers the inner view, which matters when the 300 by 250 dp MRECT box is narrower than
        // this container.
        setGravity(Gravity.CENTER);
    }

    @Override
    public void load(AdContext adctx) {
        // Only the first call (or the first after `onDestroy`) builds and adds the view; later
        // calls skip to requesting a new ad.
        if (m_view == null) {
            initView(adctx);
            // Default size is full width by HEIGHT_IN_DP; MRECT replaces it below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DeviceUtil.pxFromDP(getContext(), HEIGHT_IN_DP));
            if(m_view.getAdType() == AdType.BANNER_MRECT){
                lp = new LinearLayout.LayoutParams((int) DeviceUtil.pxFromDP(getContext(), 300), (int) DeviceUtil.pxFromDP(getContext(), 250));
            }
            addView(m_view, lp);
        }

        // The outcome arrives in these callbacks, while `notifyRequest` below runs as soon as the
        // request has been issued, whatever the outcome.
        m_view.loadAd(new BuzzAdNative.AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd) {
                // Binding happens on the SDK callback; an exception there is reported as a failure
                // in place of notifyLoaded.
                try{
                    m_view.show(nativeAd);
                    notifyLoaded();
            	}catch(Exception ee){
                    notifyFailed(ee.toString());
                }
            }
            @Override
            public void onLoadFailed(@NonNull AdError adError) {
                // The SDK error's string form is passed on as the failure reason.
                notifyFailed(adError.toString());
            }
        });
        notifyRequest();
    }

    @Override
    public void onCreated(AdContext adContext) {
    }

    @Override
    public void onDestroy() {
        // The view is removed before the field is nulled, so a later `load` adds one fresh view
        // rather than leaving the old one attached.
        if (m_view != null){
            removeView(m_view);
            m_view.destroy();
            m_view = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Initializes the SDK once per process with the "app.id" extra and, when "app.feed_id" is
     * non-empty, a default feed config, then sets the user profile. If the SDK is already
     * initialized it returns at once, so the profile is not updated again.
     */
    public static void onInit(Context ctx, AdContext adctx){
        /*
            Buzzvil SDK 최초 한번만 초기화한다.
            feed-id 값이 있는 경우에는 다른 초기화를 해준다.
          */
        if (BuzzAdBenefit.isInitialized()){
            return;
        }

        Log.d(TAG, "onInit()");

        String feed_id = adctx.getExtraValue("app.feed_id");
        String user_id = DeviceUtil.getAndroidId(ctx);
        String app_id = adctx.getExtraValue("app.id");
        // Example: Android ID a1b2 in package com.example.app gives user id a1b2_com.example.app,
        // so each app on a device gets its own id.
        final String pkg = ctx.getApplicationContext().getPackageName();
        // package 명 + androidid 를 user id 로 변경.
        user_id = String.format("%s_%s", user_id, pkg);

        // An exception from building the config or from init is only printed; the profile update
        // below still runs.
        try {
            BuzzAdBenefitConfig.Builder cBuilder = new BuzzAdBenefitConfig.Builder(ctx);
            cBuilder.setAppId(app_id);
            if (!TextUtils.isEmpty(feed_id)) {
                FeedConfig mFeedConfig = (new FeedConfig.Builder(feed_id))
                        .feedHeaderViewAdapterClass(null)
                        .build();

                cBuilder.setDefaultFeedConfig(mFeedConfig);
            }

            BuzzAdBenefit.init(ctx, cBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 현재년도
        int nowYear = new Date().getYear() + 1900;
        // Birth year is derived as current year minus estimated age; for example, an age of 30
        // gives a birth year 30 below the current year.
        long age =  TargetEstimator.getAge(ctx);
        long birthYear = nowYear - age;

        TargetEstimator.Gender gender = TargetEstimator.getGender(ctx);

        // Starts from the SDK's current profile so fields not set here are kept. Any gender other
        // than FEMALE is sent as MALE.
        UserProfile.Builder ubuilder = new UserProfile.Builder(BuzzAdBenefit.getUserProfile());
        UserProfile userProfile = ubuilder.userId(user_id).gender(gender == TargetEstimator.Gender.FEMALE ? UserProfile.Gender.FEMALE : UserProfile.Gender.MALE).birthYear((int) birthYear).build();
        BuzzAdBenefit.setUserProfile(userProfile);
    }

}
