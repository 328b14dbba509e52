/*
 * Wraps a native ad from the BuzzAdBenefit SDK in a mediation banner view and reports its
 * lifecycle to the base class. The static onInit configures the SDK once per process with an app
 * id, an optional default feed, and a user profile holding a user id, gender and birth year. Each
 * load builds the inner BannerView from AdContext extras if none exists yet, attaches it, and asks
 * its loader for an ad. A loaded ad is bound into the inflated layout and reported as loaded; a
 * failure is reported as failed. SDK events pass through BannerView's relay to the outer listener,
 * which reports clicks and successful rewards. onDestroy detaches and drops the inner view, so the
 * next load builds a new one.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.buzzvil.buzzad.benefit.presentation.feed.navigation.NativeToFeedLayout;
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
import com.zensatia.ads.mediation.RewardSession;
import com.zensatia.ads.mediation.adapter.buzzvil.CtaState;
import com.zensatia.ads.mediation.adapter.buzzvil.CustomCtaView;
import com.zensatia.ads.mediation.adapter.buzzvil.R;
import com.zensatia.ads.mediation.util.DeviceUtil;
import com.zensatia.ads.mediation.util.TargetEstimator;

import java.util.Date;

/**
 * Adapter view whose ad content lives entirely in the inner BannerView held in m_view.
 */
public class BuzzvilRAdView extends BaseAdView {

    private static final String TAG = "BuzzvilAdView";
    private static final int HEIGHT_IN_DP = 100;


    /**
     * Null until the first load and again after onDestroy; load uses null as the signal to build
     * and attach a new BannerView.
     */
    private BannerView m_view;

    /**
     * Holds the inflated ad layout, the SDK loader and the outer event listener. bind must run
     * before loadAd, because loadAd uses the loader that bind creates.
     */
    class BannerView extends FrameLayout {
        private Context m_context;
        private NativeAdView m_nativeAdView;
        private NativeAd m_nativeAd;
        private String m_slotId;
        private String m_feedId;
        private String m_feedText;
        private int m_bgcolor = Color.WHITE;
        /**
         * Zero means "keep the layout's default"; show applies these colours only when they are
         * nonzero, so a parsed fully transparent black, which is also 0, is treated the same as
         * unset.
         */
        private int m_ctaBgColor = 0;
        private int m_ctaTxtColor = 0;
        private String m_ctaRewardAvailable;
        private String m_ctaRewardNotAvailable;

        private AdType m_adType;

        private BuzzAdNative m_buzzAdNative;
        private NativeAdEventListener m_nativeAdListener;

        public BannerView(@NonNull Context context, String feedId,  String feedText, String slotId, AdType adType, String bgcolor, String ctaBgColor, String ctaTxtColor, String ctaRewardAvailable, String ctaRewardNotAvailable) {
            super(context);
            m_context = context;
            m_feedId = feedId;
            m_feedText = feedText;
            m_slotId = slotId;

            m_adType = adType;

            // Only BANNER_MRECT gets the rectangle layout; every other ad type uses the standard
            // banner layout.
            if( m_adType == AdType.BANNER_MRECT) {
                init(R.layout.buzzvil_r_ad_mrect);
            }else{
                init(R.layout.buzzvil_r_ad);
            }


            // Each colour is parsed on its own, so one bad value does not discard the others. A
            // string Color.parseColor rejects, such as "blue!", leaves the white default, while
            // "#FF0000" or a name like "red" is applied.
            try{
                if( bgcolor != null ) {
                    m_bgcolor = Color.parseColor(bgcolor);
                }
            }catch(Exception ignore){}
            try{
                if( ctaBgColor != null ){
                    m_ctaBgColor = Color.parseColor(ctaBgColor);
                }
                }catch(Exception ignore){}
            try{
                if( ctaTxtColor != null ) {
                    m_ctaTxtColor = Color.parseColor(ctaTxtColor);
                }
            }catch(Exception ignore){}

            m_ctaRewardAvailable = ctaRewardAvailable;
            m_ctaRewardNotAvailable = ctaRewardNotAvailable;
        }

        public AdType getAdType(){
            return m_adType;
        }

        private void init(int layout){
            LayoutInflater inflater = LayoutInflater.from(m_context);
            // The layout is inflated without a parent; its root is then added to this FrameLayout,
            // which supplies the layout params.
            ViewGroup vg = (ViewGroup) inflater.inflate(layout, null, false);
            m_nativeAdView = vg.findViewById(R.id.native_ad_view);

            // The feed entry and its text view may be absent from a layout, so every use below is
            // guarded by a null check.
            NativeToFeedLayout nativeToFeedLayout = vg.findViewById(R.id.native_to_feed_layout);
            TextView feedTextView = vg.findViewById(R.id.native_to_feed_text);


            if( nativeToFeedLayout != null ) {
                nativeToFeedLayout.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Log.v(TAG, "nativeToFeedLayout onTouch "+event.getAction());
                        // Releasing a touch on the feed entry, which opens the feed, is reported as a click
                        if (event.getAction() == MotionEvent.ACTION_UP ||
                                event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                            notifyClicked();
                        }
                        // Returning false leaves the touch unconsumed, so the layout's own
                        // handling still runs after the click is reported.
                        return false;
                    }
                });


                // The feed entry is given the same slot id that bind later passes to the loader.
                nativeToFeedLayout.setNativeUnitId(m_slotId);

                // With a null or empty feed id the entry is hidden, but it stays in the layout.
                if( TextUtils.isEmpty(m_feedId) ){
                    nativeToFeedLayout.setVisibility(View.GONE);
                }

                // The layout's own text is kept unless a non-empty feed text was configured.
                if( feedTextView != null && !TextUtils.isEmpty(m_feedText)) {
                    feedTextView.setText(m_feedText);
                }

            }

            addView(vg);
            // Makes the container itself clickable, in addition to the clickable views registered
            // when an ad is bound.
            setClickable(true);
        }

        /**
         * Called from the load callback. It makes the view visible, since initView left it GONE,
         * applies the configured CTA text and colours, binds the ad to the layout views, and
         * attaches a listener that relays the ad's events. Each call adds a new relay to the ad it
         * is given.
         */
        public void show (final NativeAd nativeAd){
            setVisibility(View.VISIBLE);

            m_nativeAd =nativeAd;

            MediaView mediaView = m_nativeAdView.findViewById(R.id.mediaView);
            TextView titleTextView = m_nativeAdView.findViewById(R.id.textTitle);
            ImageView iconView = m_nativeAdView.findViewById(R.id.imageIcon);
            TextView descriptionTextView = m_nativeAdView.findViewById(R.id.textDescription);

            // The CTA view is looked up without a null check, so every layout used here must
            // contain it; the icon, by contrast, is optional.
            CustomCtaView ctaView = m_nativeAdView.findViewById(R.id.ctaView);
            if( !TextUtils.isEmpty(m_ctaRewardAvailable ) ) {
                ctaView.setCustomCtaText(CtaState.REWARD_AVAILABLE, m_ctaRewardAvailable);
            }
            if( !TextUtils.isEmpty(m_ctaRewardNotAvailable) ) {
                ctaView.setCustomCtaText(CtaState.REWARD_NOT_AVAILABLE, m_ctaRewardNotAvailable);
            }
            if (m_ctaBgColor != 0) {
                ctaView.setBackgroundColor(m_ctaBgColor);
            }
            if (m_ctaTxtColor != 0) {
                ctaView.setTextColor(m_ctaTxtColor);
            }


            m_nativeAdView.setBackgroundColor(m_bgcolor);

            // Media, title, description and CTA are each registered as clickable, so a tap on any
            // of them counts as a click on the ad.
            NativeAdViewBinder.Builder builder = new NativeAdViewBinder.Builder(m_nativeAdView, mediaView)
                    .titleTextView(titleTextView)
                    .descriptionTextView(descriptionTextView)
                    .ctaView(ctaView)
                    .addClickableView(mediaView)
                    .addClickableView(titleTextView)
                    .addClickableView(descriptionTextView)
                    .addClickableView(ctaView)
                    ;
            if( iconView != null ) {
                builder.iconImageView(iconView);
            }

            NativeAdViewBinder nativeAdViewBinder = builder.build();
            nativeAdViewBinder.bind(nativeAd);


            // Forwards each SDK event to the listener stored by bind. Any exception the listener
            // throws is caught here, so it never reaches the SDK's callback.
            nativeAd.addNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onImpressed(@NonNull NativeAd nativeAd) {
                    try{
                        if( m_nativeAdListener != null ){
                            m_nativeAdListener.onImpressed(nativeAd);
                        }
                    }catch(Exception e){}
                }

                @Override
                public void onClicked(@NonNull NativeAd nativeAd) {
                    try{
                        if( m_nativeAdListener != null ){
                            m_nativeAdListener.onClicked(nativeAd);
                        }
                    }catch(Exception e){}
                }

                @Override
                public void onRewardRequested(@NonNull NativeAd nativeAd) {
                    try{
                        if( m_nativeAdListener != null ){
                            m_nativeAdListener.onRewardRequested(nativeAd);
                        }
                    }catch(Exception e){}
                }

                @Override
                public void onRewarded(@NonNull NativeAd nativeAd, @Nullable RewardResult rewardResult) {
                    try{
                        if( m_nativeAdListener != null ){
                            m_nativeAdListener.onRewarded(nativeAd, rewardResult);
                        }
                    }catch(Exception e){}
                }

                @Override
                public void onParticipated(@NonNull NativeAd nativeAd) {
                    try{
                        if( m_nativeAdListener != null ){
                            m_nativeAdListener.onParticipated(nativeAd);
                        }
                    }catch(Exception e){}
                }
            });
        }

        /**
         * Creates a new loader for the slot and stores the listener that show's relay forwards to.
         */
        public void bind(String slotId, NativeAdEventListener nativeAdListener){
            m_buzzAdNative = new BuzzAdNative(slotId);
            m_nativeAdListener = nativeAdListener;
        }

        public void loadAd(BuzzAdNative.AdLoadListener listener){
            // A default request with no builder options set.
            NativeAdRequest nativeAdRequest = new NativeAdRequest.Builder().build();
            m_buzzAdNative.loadAd(nativeAdRequest, listener);
        }

        public void destroy(){

        }

    }

    public BuzzvilRAdView(Context context) {
        super(context);
    }


    /**
     * Reads all settings from AdContext extras, any of which may be null. Colours and CTA texts
     * fall back to the layout defaults, and a missing feed id hides the feed entry.
     */
    private void initView(AdContext adctx){
        String slotId = adctx.getExtraValue("id");
        final String feedId = adctx.getExtraValue("app.feed_id");
        final String feedText = adctx.getExtraValue("app.feed_text");
        String bgcolor = adctx.getExtraValue("bgcolor");
        String ctaBgColor = adctx.getExtraValue("cta_bgcolor");
        String ctaTxtColor = adctx.getExtraValue("cta_txtcolor");
        String ctaRewardAvailable = adctx.getExtraValue("cta_reward_available");
        String ctaRewardNotAvailable = adctx.getExtraValue("cta_reward_not_available");
        adctx.getExtraValue("app.test");

        m_view = new BannerView(getContext(), feedId, feedText, slotId, adctx.getAdType(), bgcolor, ctaBgColor, ctaTxtColor, ctaRewardAvailable, ctaRewardNotAvailable);
        // Kept hidden until show runs, so an empty frame is never displayed while the ad is
        // loading.
        m_view.setVisibility(View.GONE);
        m_view.bind(slotId, new NativeAdEventListener() {
            @Override
            public void onImpressed(@NonNull NativeAd nativeAd) {
            }

            @Override
            public void onClicked(@NonNull NativeAd nativeAd) {
                notifyClicked();
            }

            @Override
            public void onRewardRequested(@NonNull NativeAd nativeAd) {
            }

            @Override
            public void onRewarded(@NonNull NativeAd nativeAd, @Nullable RewardResult rewardResult) {
                // Only RewardResult.SUCCESS produces a reward; any other result, or null, is
                // ignored. The session id is the ad id in decimal, so an ad id of 12345 becomes
                // "12345".
                if( rewardResult == RewardResult.SUCCESS ){
                    long rewardId = nativeAd.getId();
                    RewardSession session = new RewardSession();
                    session.id = Long.toString(rewardId);
                    notifyRewarded(session);
                }
            }

            @Override
            public void onParticipated(@NonNull NativeAd nativeAd) {
            }
        });

        // Centres the banner inside this container, which matters for the fixed-size rectangle
        // format.
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreated(AdContext adContext) {

    }

    @Override
    public void load(AdContext adctx) {
        // The view and its loader are created only once; later loads reuse them and just request a
        // new ad.
        if( m_view == null ) {
            initView(adctx);
            LinearLayout.LayoutParams adViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // The rectangle format gets a fixed 300 by 250 dp size, converted to pixels by
            // DeviceUtil.pxFromDP. Other formats fill the width and wrap their height.
            if( m_view.getAdType() == AdType.BANNER_MRECT){
                adViewLayoutParams = new LinearLayout.LayoutParams(
                        (int)DeviceUtil.pxFromDP(getContext(), 300),
                        (int)DeviceUtil.pxFromDP(getContext(), 250));

            }

            addView(m_view, adViewLayoutParams);
        }

        m_view.loadAd(new BuzzAdNative.AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd) {
                // If binding the ad throws, failure is reported instead of loaded, so at most one
                // outcome is sent per loaded ad.
                try {
                    m_view.show(nativeAd);
                    notifyLoaded();
                }catch(Exception ex){
                    ex.printStackTrace();
                    notifyFailed(ex.toString());
                }
            }

            @Override
            public void onLoadFailed(@NonNull AdError adError) {
                notifyFailed(adError.toString());
            }
        });

        // Sent after loadAd has been called; the load outcome arrives through the listener above.
        notifyRequest();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Clearing m_view makes the next load call initView again, with fresh settings from its
        // AdContext.
        if( m_view != null ){
            removeView(m_view);
            m_view.destroy();
            m_view = null;
        }
    }

    /**
     * Runs once per process: after the SDK reports it is initialized, later calls return at once,
     * so different extras passed then change neither the configuration nor the user profile.
     */
    public static void onInit(Context context, AdContext adctx) {
        if( BuzzAdBenefit.isInitialized()  ){
            return;
        }
        Log.d(TAG, "onInit()");

        final String feed_id = adctx.getExtraValue("app.feed_id");

        final String androidId = DeviceUtil.getAndroidId(context);
        final String appId = adctx.getExtraValue("app.id");
        final String packageName = context.getApplicationContext().getPackageName();

        // Joins the Android ID and package name with an underscore, so "abc" and "com.example.app"
        // give "abc_com.example.app".
        final String userId = String.format("%s_%s", androidId, packageName);

        // An initialization error is only printed; execution continues and still sets the user
        // profile.
        try {
            BuzzAdBenefitConfig.Builder cBuilder = new BuzzAdBenefitConfig.Builder(context);
            cBuilder.setAppId(appId);
            if( ! TextUtils.isEmpty(feed_id) ){
                // A default feed is configured only when a feed id is present, and it is built
                // with no header view adapter.
                FeedConfig feedConfig = new FeedConfig.Builder(feed_id)
                        .feedHeaderViewAdapterClass(null)
                        .build();
                cBuilder.setDefaultFeedConfig(feedConfig);
            }
            BuzzAdBenefitConfig config = cBuilder.build();
            BuzzAdBenefit.init(context, config);

        }catch(Exception e){
            e.printStackTrace();
        }
        Date currentDate = new Date();
        // Date.getYear counts years since 1900, so 1900 is added back to get the calendar year.
        int year = currentDate.getYear()+1900;

        // Birth year is derived from the estimated age
        long age =  TargetEstimator.getAge(context);
        // The birth year is the current year minus the estimated age; an estimated age of 30 gives
        // a birth year 30 years before the current one.
        long byear = year - age;
        TargetEstimator.Gender gender = TargetEstimator.getGender(context);

        // The builder is seeded with the profile the SDK currently holds, then given the new user
        // id, gender and birth year.
        UserProfile.Builder builder = new UserProfile.Builder(BuzzAdBenefit.getUserProfile());
        // Only FEMALE maps to the SDK's female value; every other estimate maps to MALE.
        UserProfile up = builder.userId(userId)
                .gender(gender == TargetEstimator.Gender.FEMALE? UserProfile.Gender.FEMALE : UserProfile.Gender.MALE)
                .birthYear((int)byear)
                .build();

        BuzzAdBenefit.setUserProfile(up);
    }
}
