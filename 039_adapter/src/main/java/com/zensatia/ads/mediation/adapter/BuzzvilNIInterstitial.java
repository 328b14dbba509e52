/*
 * Loads one native ad for an interstitial slot and shows it in `InterstitialActivity`.
 * `requestInterstitial` must run before `show`: it records the context and feed id that `show`
 * uses, and stores the loaded ad in the static `sNativeAd`, which is the only readiness check
 * `show` makes. `show` registers an `EventBroadcastReceiver` with this object as its listener and
 * starts the activity. The failed, shown, clicked and dismissed callbacks become mediation
 * notifications, and dismissal unregisters the receiver. `onInit` sets up the SDK and user profile
 * once per process.
 */
package com.zensatia.ads.mediation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.buzzvil.buzzad.benefit.BuzzAdBenefit;
import com.buzzvil.buzzad.benefit.BuzzAdBenefitConfig;
import com.buzzvil.buzzad.benefit.core.ad.AdError;
import com.buzzvil.buzzad.benefit.core.models.UserProfile;
import com.buzzvil.buzzad.benefit.presentation.feed.FeedConfig;
import com.buzzvil.buzzad.benefit.presentation.nativead.BuzzAdNative;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAd;
import com.buzzvil.buzzad.benefit.presentation.nativead.NativeAdRequest;
import com.zensatia.ads.mediation.AdContext;
import com.zensatia.ads.mediation.adapter.buzzvil.EventBroadcastReceiver;
import com.zensatia.ads.mediation.adapter.buzzvil.InterstitialActivity;
import com.zensatia.ads.mediation.util.DeviceUtil;
import com.zensatia.ads.mediation.util.TargetEstimator;

import java.util.Date;

public class BuzzvilNIInterstitial extends BaseInterstitial implements InterstitialActivity.EventListener {
    private static final String TAG = "BuzzvilNIInterstitial";

    private Context mContext;
    private BuzzAdNative mBuzzAdNative;
    private String mFeedId;
    private EventBroadcastReceiver mReceiver;

    /**
     * Static, so it is shared by all instances. Each request clears it first, so while a load is
     * pending or after a failure `show` finds nothing to display.
     */
    public static NativeAd sNativeAd = null;

    @Override
    public void requestInterstitial(Context ctx, AdContext adContext) {
        mContext = ctx;

        String adid = adContext.getExtraValue("id");
        mFeedId = adContext.getExtraValue("feed");
        sNativeAd = null;

        Log.i(TAG, "requestInterstitial: " + adid);

        // An empty or missing "id" fails immediately without contacting the SDK.
        if(!TextUtils.isEmpty(adid)){
            mBuzzAdNative = new BuzzAdNative(adid);
            NativeAdRequest nativeAdRequest = new NativeAdRequest.Builder().build();
            mBuzzAdNative.loadAd(nativeAdRequest, new BuzzAdNative.AdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull NativeAd nativeAd) {
                    Log.i(TAG, "onAdLoaded");
                    sNativeAd = nativeAd;
                    notifyLoaded();
                }

                @Override
                public void onLoadFailed(@NonNull AdError adError) {
                    Log.i(TAG, "onLoadFailed: " + adError);
                    sNativeAd = null;
                    notifyFailed();
                }
            });
        }else{
            sNativeAd = null;
            notifyFailed();
        }
    }

    // Shows the loaded ad in InterstitialActivity; events come back through EventBroadcastReceiver.
    @Override
    public void show() {
        Log.i(TAG, "show: " + sNativeAd);
        // With no loaded ad, it reports dismissed rather than shown, so the caller sees the
        // interstitial as closed straight away.
        if(sNativeAd == null){
            notifyDismissed();
            return;
        }

        // Registered before the activity starts, so it is already listening when the activity
        // sends its first event.
        mReceiver = new EventBroadcastReceiver(this);
        mReceiver.register(mContext);

        Intent intent = new Intent(mContext, InterstitialActivity.class);
        if (!TextUtils.isEmpty(mFeedId)) {
            intent.putExtra("FEED_ID", mFeedId);
        }
        // Needed because `mContext` may not be an Activity, and Android requires this flag to
        // start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Called through the receiver when the activity reports a failure.
     */
    @Override
    public void onInterstitialFailed() {
        Log.i(TAG, "onInterstitialFailed");
        notifyFailed();
    }

    @Override
    public void onInterstitialShown() {
        Log.i(TAG, "onInterstitialShown");
        notifyShown();
    }

    @Override
    public void onInterstitialClicked() {
        Log.i(TAG, "onInterstitialClicked");
        notifyClicked();
    }

    @Override
    public void onInterstitialDismissed() {
        Log.i(TAG, "onInterstitialDismissed");
        notifyDismissed();
        // `mReceiver` is only set by `show`, hence the null check before unregistering.
        if (mReceiver != null) {
            mReceiver.unregister(mContext);
        }
    }

    /**
     * Does the same SDK and profile setup as `BuzzvilNIAdView.onInit`; both check `isInitialized`,
     * so whichever runs first does the work.
     */
    public static void onInit(Context ctx, AdContext adctx){
        /*
            Buzzvil SDK 최초 한번만 초기화한다.
          */
        if (BuzzAdBenefit.isInitialized()){
            return;
        }
        Log.d(TAG, "onInit()");

        String feed_id = adctx.getExtraValue("app.feed_id");
        String user_id = DeviceUtil.getAndroidId(ctx);
        String app_id = adctx.getExtraValue("app.id");
        final String pkg = ctx.getApplicationContext().getPackageName();
        // package 명 + androidid 를 user id 로 변경.
        user_id = String.format("%s_%s", user_id, pkg);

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
        // Birth year is the current year minus the estimated age, e.g. an age of 25 gives a birth
        // year 25 below the current year.
        long age =  TargetEstimator.getAge(ctx);
        long birthYear = nowYear - age;

        TargetEstimator.Gender gender = TargetEstimator.getGender(ctx);

        // Keeps the existing profile's other fields; any gender other than FEMALE is reported as
        // MALE.
        UserProfile.Builder ubuilder = new UserProfile.Builder(BuzzAdBenefit.getUserProfile());
        UserProfile userProfile = ubuilder.userId(user_id).gender(gender == TargetEstimator.Gender.FEMALE ? UserProfile.Gender.FEMALE : UserProfile.Gender.MALE).birthYear((int) birthYear).build();
        BuzzAdBenefit.setUserProfile(userProfile);
    }

}
