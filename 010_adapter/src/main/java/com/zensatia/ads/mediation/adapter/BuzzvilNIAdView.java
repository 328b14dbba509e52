/*
 * Shows a Buzzvil native ad as a fixed 100 dp banner inside the mediation view. onInit starts the
 * SDK and sets a user profile, and does so only for an Activity context. On first use, load builds
 * the inner BannerView, then adds it and starts an ad request; the request's callback binds the ad
 * to the inflated layout and reports loaded or failed. Clicks go from the SDK to a forwarding
 * listener that BannerView.show attaches to each ad, then to the listener given in bind, which
 * calls notifyClicked. onDestroy drops the inner view so the next load rebuilds it.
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
import com.buzzvil.buzzad.benefit.core.models.UserProfile;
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
import com.zensatia.ads.mediation.common.TargetEstimator;
import com.zensatia.ads.mediation.common.Utils;

import java.util.Date;

public class BuzzvilNIAdView extends BaseAdView {
    private static final String TAG = "BuzzvilAdView";
    /**
     * Banner height in dp, turned into pixels with Utils.pxFromDP both for the slot in this view
     * and for the layout inflated inside BannerView.
     */
    private static final int HEIGHT_IN_DP = 100;

    /**
     * Created lazily by load through initView and set back to null by onDestroy. While it is
     * non-null it is reused, so its slot id stays the one read from the first AdContext.
     */
    private BannerView m_view;

    public BuzzvilNIAdView(Context context) {
        super(context);
    }

    /**
     * Reads the slot id from the "id" extra and binds it before any loadAd call, because
     * BannerView.loadAd uses the BuzzAdNative created in bind. The view starts GONE and becomes
     * visible only when show receives an ad.
     */
    private void initView(AdContext adctx) {
        String slotId = adctx.getExtraValue("id");
        String mode = adctx.getExtraValue("app.test");
        m_view = new BannerView(getContext());
        m_view.setVisibility(View.GONE);
        // Of the forwarded events only clicks reach the mediation layer; impression, reward and
        // participation events are received and ignored.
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

            }

            @Override
            public void onParticipated(@NonNull NativeAd nativeAd) {

            }
        });
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onCreated(AdContext adContext) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // The guard makes a repeated destroy, or a destroy before any load, do nothing; clearing
        // the field makes the next load call initView again.
        if(m_view != null) {
            removeView(m_view);
            m_view.destroy();
            m_view = null;
        }
    }

    public void load(AdContext adctx) {
        if(m_view == null) {
            initView(adctx);
        }
        // Clears every earlier child, including this same BannerView from a previous load, so it
        // is never added to this parent twice.
        removeAllViews();
        addView(m_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)Utils.pxFromDP(getContext(), HEIGHT_IN_DP)));
        // The load result arrives only in this listener; notifyRequest below is sent once the
        // request has been handed to the SDK, whatever its outcome.
        m_view.loadAd(new BuzzAdNative.AdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd) {
                try {
                    // An exception thrown while binding the ad skips notifyLoaded and is reported
                    // as a failure.
                    m_view.show(nativeAd);
                    notifyLoaded();
                } catch (Exception e) {
                    notifyFailed(e.toString());
                }
            }

            @Override
            public void onLoadFailed(@NonNull AdError adError) {
                notifyFailed(adError.toString());
            }
        });
        notifyRequest();
    }

    public static void onInit(Context context, AdContext adctx) {
        Log.d(TAG, "onInit()");
        // Setup happens only for an Activity context; for any other Context this method logs and
        // returns without touching the SDK.
        if(context instanceof Activity) {
            final String androidId = Utils.getAndroidId(context);
            Application app = ((Activity)context).getApplication();
            String appId = adctx.getExtraValue("app.id");
            BuzzAdBenefit.init(context, new BuzzAdBenefitConfig.Builder(context).build());

            // Date.getYear counts years from 1900, so 1900 is added back. The birth year is that
            // year minus the estimated age, so an age of 30 gives a birth year 30 below the
            // current year.
            int year = new Date().getYear() + 1900;
            long age = TargetEstimator.getAge(context);
            long byear = year - age;
            TargetEstimator.Gender gender = TargetEstimator.getGender(context);

            // Starts from the SDK's current profile and replaces user id, gender and birth year.
            // Any estimated gender other than FEMALE is sent as MALE, and the long birth year is
            // narrowed to int.
            UserProfile userProfile = new UserProfile.Builder(BuzzAdBenefit.getUserProfile())
                    .userId(androidId)
                    .gender(gender == TargetEstimator.Gender.FEMALE ? UserProfile.Gender.FEMALE : UserProfile.Gender.MALE)
                    .birthYear((int) byear)
                    .build();
            BuzzAdBenefit.setUserProfile(userProfile);
        }
    }

    /**
     * Inner view that owns the BuzzAdNative loader and the ad it shows. bind must run before
     * loadAd, and show relies on the layout the constructor inflated.
     */
    class BannerView extends FrameLayout {
        private Context m_context;
        private BuzzAdNative m_buzzAdNative;
        private NativeAd m_nativeAd;
        private NativeAdView m_nativeAdView;
        private NativeAdEventListener m_nativeAdListener;

        public BannerView(@NonNull Context context) {
            super(context);
            m_context = context;
            init(R.layout.buzzvil_ni_ad);
        }

        private void init(int layout) {
            LayoutInflater inflater = LayoutInflater.from(m_context);
            // Inflated without a parent and then added with an explicit 100 dp height, so the
            // layout root's own size attributes are not applied.
            ViewGroup vg = (ViewGroup) inflater.inflate(layout, null, false);

            m_nativeAdView = vg.findViewById(R.id.native_ad_view);
            addView(vg, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)Utils.pxFromDP(m_context, HEIGHT_IN_DP)));
            setClickable(true);
        }

        /**
         * Makes the view visible, finds the child views inside the native ad view, and registers
         * them as the ad's media, title, description, icon and CTA. Each of them is made clickable
         * before the ad is bound.
         */
        public void show(NativeAd nativeAd) {
            setVisibility(View.VISIBLE);
            m_nativeAd = nativeAd;

            MediaView mediaView = m_nativeAdView.findViewById(R.id.mediaView);
            TextView titleTextView = m_nativeAdView.findViewById(R.id.textTitle);
            ImageView iconView = m_nativeAdView.findViewById(R.id.imageIcon);
            TextView descriptionTextView =m_nativeAdView.findViewById(R.id.textDescription);
            DefaultCtaView ctaView = m_nativeAdView.findViewById(R.id.ctaView);

            NativeAdViewBinder viewBinder =
                    new NativeAdViewBinder.Builder(m_nativeAdView, mediaView)
                            .titleTextView(titleTextView)
                            .descriptionTextView(descriptionTextView)
                            .iconImageView(iconView)
                            .ctaView(ctaView)
                            .addClickableView(mediaView)
                            .addClickableView(titleTextView)
                            .addClickableView(iconView)
                            .addClickableView(descriptionTextView)
                            .addClickableView(ctaView)
                            .build();

            viewBinder.bind(nativeAd);

            // A new forwarding listener is added for every ad shown. Each callback passes the
            // event to the listener set in bind and swallows any exception it throws, so a failure
            // in mediation code does not propagate back into the SDK callback.
            nativeAd.addNativeAdEventListener(new NativeAdEventListener() {
                @Override
                public void onImpressed(@NonNull NativeAd nativeAd) {
                    try {
                        if(m_nativeAdListener != null) {
                            m_nativeAdListener.onImpressed(nativeAd);
                        }
                    }catch (Exception e) {}
                }

                @Override
                public void onClicked(@NonNull NativeAd nativeAd) {
                    try {
                        if(m_nativeAdListener != null) {
                            m_nativeAdListener.onClicked(nativeAd);
                        }
                    }catch (Exception e) {}
                }

                @Override
                public void onRewardRequested(@NonNull NativeAd nativeAd) {
                    try {
                        if(m_nativeAdListener != null) {
                            m_nativeAdListener.onRewardRequested(nativeAd);
                        }
                    }catch (Exception e) {}
                }

                @Override
                public void onRewarded(@NonNull NativeAd nativeAd, @Nullable RewardResult rewardResult) {
                    try {
                        if(m_nativeAdListener != null) {
                            m_nativeAdListener.onRewarded(nativeAd, rewardResult);
                        }
                    }catch (Exception e) {}
                }

                @Override
                public void onParticipated(@NonNull NativeAd nativeAd) {
                    try {
                        if(m_nativeAdListener != null) {
                            m_nativeAdListener.onParticipated(nativeAd);
                        }
                    }catch (Exception e) {}
                }
            });
        }

        /**
         * Creates a fresh loader for the placement and stores the event listener; calling it again
         * replaces both.
         */
        public void bind(String placementId, NativeAdEventListener l) {
            m_buzzAdNative = new BuzzAdNative(placementId);
            m_nativeAdListener = l;
        }

        /**
         * Sends a default request with no options; the result goes to the given listener, which is
         * the callback set up in load.
         */
        public void loadAd(BuzzAdNative.AdLoadListener l) {
            NativeAdRequest request = new NativeAdRequest.Builder().build();
            m_buzzAdNative.loadAd(request, l);
        }

        public void destroy() {
        }

    }
}
