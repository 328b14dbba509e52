/*
 * Lets an app load and show one HTML interstitial at a time through a five-state machine guarded
 * by the synchronized attemptStateTransition. load moves IDLE to LOADING, which fetches an ad
 * through AdViewController. A successful callback stores the AdResponse and moves to READY, which
 * starts a two-minute expiration, hands the ad to HtmlInterstitial with this object as its
 * listener and notifies the app; an error notifies the app and returns to IDLE. show moves READY
 * to SHOWING, and later events come back through the onInterstitial methods, which fire the ad's
 * itrackers or ctrackers and relay to the app listener, while dismissal returns to IDLE. destroy
 * is final: later transitions are refused and callbacks ignored.
 */
package com.zensatia.ads.sdk.interstitial;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowInsets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zensatia.ads.sdk.WErrorCode;
import com.zensatia.ads.sdk.WSdk;
import com.zensatia.ads.sdk.common.AdViewController;
import com.zensatia.ads.sdk.common.Callback;
import com.zensatia.ads.sdk.common.Preconditions;
import com.zensatia.ads.sdk.common.TargetingData;
import com.zensatia.ads.sdk.common.type.AdResponse;
import com.zensatia.ads.sdk.common.type.AdType;
import com.zensatia.ads.sdk.common.util.DeviceUtils;
import com.zensatia.ads.sdk.common.util.ObjectUtil;
import com.zensatia.ads.sdk.common.util.TrackerUtils;

public class WInterstitial implements CustomEventInterstitial.CustomEventInterstitialListener {
  private static final String TAG = "WInterstitial";

  /**
   * Shown, clicked, dismissed and failed calls are wrapped in try/catch, so an exception from the
   * app's listener there is swallowed. onInterstitialLoaded is called inside
   * attemptStateTransition without that wrapper.
   */
  public interface InterstitialAdListener {
    void onInterstitialLoaded(WInterstitial ad);
    void onInterstitialFailed(WInterstitial ad, WErrorCode errorCode);
    void onInterstitialShown(WInterstitial ad);
    void onInterstitialClicked(WInterstitial ad);
    void onInterstitialDismissed(WInterstitial ad);
  }

  enum InterstitialState {
    IDLE,
    LOADING,
    READY,
    SHOWING,
    DESTROYED
  }

  private @NonNull Activity mActivity;
  private String mAppId;
  private String mAdUnitId;
  private String mUA;

  private @Nullable InterstitialAdListener mInterstitialAdListener;
  private AdViewController mAdViewController;
  /**
   * Read without the lock by isReady, isDestroyed and the callbacks, while every write happens
   * inside synchronized attemptStateTransition or in setInterstitialStateDestroyed, which only it
   * calls.
   */
  private @NonNull
  volatile InterstitialState mCurrentInterstitialState;

  private HtmlInterstitial mInterstitial;
  private @NonNull Handler mHandler;
  private @NonNull
  final Runnable mAdExpiration;

  // IN
  private TargetingData mTargetingData;
  private String mKeywords;

  // OUT
  private AdResponse mAd;

  public WInterstitial(@NonNull Activity activity, @NonNull String appId, @NonNull String adUnitId) {
    mActivity = activity;
    mAppId = appId;
    mAdUnitId = adUnitId;
    mUA = DeviceUtils.getUserAgent();
    mCurrentInterstitialState = InterstitialState.IDLE;
    // The no-argument Handler binds to the looper of the constructing thread, so this object must
    // be built on a thread with a Looper, and the expiration Runnable runs on that thread.
    mHandler = new Handler();
    mAdExpiration =  new Runnable() {
      @Override
      public void run() {
        // The forced flag matters: READY only falls back to IDLE when forced, and SHOWING refuses
        // a forced IDLE, so expiry drops a loaded but unshown ad and never ends one on screen.
        attemptStateTransition(InterstitialState.IDLE, /* forceFetch= */ true);
        if (!InterstitialState.SHOWING.equals(mCurrentInterstitialState) && !InterstitialState.DESTROYED.equals(mCurrentInterstitialState)) {
        }
      }
    };

    mAdViewController = new AdViewController(activity);
    mInterstitial = new HtmlInterstitial();
  }
  
  // state
  private boolean attemptStateTransition(@NonNull InterstitialState endState) {
    return attemptStateTransition(endState, /* forceFetch= */ false);
  }

  /**
   * Returns true only when the transition is accepted. Each state's inner switch returns for every
   * end state, so control never falls into the next state's case. For example, load while READY
   * logs, re-sends onInterstitialLoaded and returns false, keeping the current ad.
   */
  synchronized boolean attemptStateTransition(@NonNull InterstitialState endState, boolean forceFetch) {
    Preconditions.checkNotNull(endState);

    switch (mCurrentInterstitialState) {
      case IDLE:
        switch (endState) {
          case LOADING:
            invalidateInterstitialAdapter();
            mCurrentInterstitialState = InterstitialState.LOADING;

            updatedInsets();
            if (forceFetch) {
              fetchAd();
            } else {
              fetchAd();
            }
            return true;
          case IDLE:
            return false;
          case READY:
            return false;
          case SHOWING:
            return false;
          case DESTROYED:
            setInterstitialStateDestroyed();
            return true;
        }

      case LOADING:
        switch (endState) {
          case IDLE:
            invalidateInterstitialAdapter();
            mCurrentInterstitialState = InterstitialState.IDLE;
            return true;
          case LOADING:
            if (!forceFetch) {
              Log.v(TAG, "Already loading an interstitial.");
            }
            return false;
          // The state becomes READY before the renderer and the app listener are called, so
          // isReady returns true inside onInterstitialLoaded. mAd was set by the fetch callback
          // just before this transition.
          case READY:
            Log.v(TAG, "LOAD_SUCCESS");
            mCurrentInterstitialState = InterstitialState.READY;
            // ad expires after two minutes
            mHandler.postDelayed(mAdExpiration, 120000L);

            if (mAdViewController != null) {
            }

            // render
            if (mInterstitial != null) {
              // Passing this as the listener means events HtmlInterstitial reports arrive at the
              // onInterstitial methods below.
              mInterstitial.loadInterstitial(mActivity, mAd, this);
            }

            if (mInterstitialAdListener != null) {
              mInterstitialAdListener.onInterstitialLoaded(this);
            }
            return true;
          case SHOWING:
            Log.v(TAG, "Interstitial is not ready to be shown yet.");
            return false;
          case DESTROYED:
            setInterstitialStateDestroyed();
            return true;
        }

      case READY:
        switch (endState) {
          case IDLE:
            // READY drops back to IDLE only on a forced request, from expiration, forceRefresh or
            // a failed render. A plain request keeps the loaded ad. The dropped ad's expiration
            // timer goes with it.
            if (forceFetch) {
              invalidateInterstitialAdapter();
              mCurrentInterstitialState = InterstitialState.IDLE;
              mHandler.removeCallbacks(mAdExpiration);
              return true;
            }
            return false;
          // A repeated load on a loaded ad is refused but still answered with
          // onInterstitialLoaded, so the caller gets its callback without a second fetch.
          case LOADING:
            Log.v(TAG, "Interstitial already loaded. Not loading another.");
            if (mInterstitialAdListener != null) {
              mInterstitialAdListener.onInterstitialLoaded(this);
            }
            return false;
          case READY:
            return false;
          // The renderer is asked to show before the state changes, both under the lock;
          // cancelling the expiration keeps the timer from touching the ad once it is on screen.
          case SHOWING:
            showCustomEventInterstitial();
            mCurrentInterstitialState = InterstitialState.SHOWING;
            mHandler.removeCallbacks(mAdExpiration);
            return true;
          case DESTROYED:
            setInterstitialStateDestroyed();
            return true;
        }
      case SHOWING:
        switch (endState) {
          // Dismissal's plain request is accepted and a forced one refused. So forceRefresh during
          // SHOWING does nothing: IDLE is refused here, and the following forced LOADING is
          // refused without a log.
          case IDLE:
            if (forceFetch) {
              Log.v(TAG, "Cannot force refresh while showing an interstitial.");
              return false;
            }
            invalidateInterstitialAdapter();
            mCurrentInterstitialState = InterstitialState.IDLE;
            return true;
          case LOADING:
            if (!forceFetch) {
              Log.v(TAG, "Interstitial already showing. Not loading another.");
            }
            return false;
          case READY:
            return false;
          case SHOWING:
            Log.v(TAG, "Already showing an interstitial. Cannot show it again.");
            return false;
          case DESTROYED:
            setInterstitialStateDestroyed();
            return true;
        }
      case DESTROYED:
        Log.v(TAG, "WInterstitial destroyed. Ignoring all requests.");
        return false;
    }

    return false;
  }

  /**
   * Clearing the listener and cancelling the expiration means no app callback or timer fires after
   * destroy; a fetch still in flight is dropped by the isDestroyed guards.
   */
  private void setInterstitialStateDestroyed() {
    invalidateInterstitialAdapter();
    mInterstitialAdListener = null;
    mHandler.removeCallbacks(mAdExpiration);
    mCurrentInterstitialState = InterstitialState.DESTROYED;
  }

  /**
   * Reads the root window insets only on API 28 and above, returning early when the window or its
   * insets are null.
   */
  private void updatedInsets() {
    // api28
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      Window window = mActivity.getWindow();
      if (window == null) {
        return;
      }

      WindowInsets insets = window.getDecorView().getRootWindowInsets();
      if (insets == null) {
        return;
      }
    }
  }

  //////////////////////////////////////////////////////////////
  // Public container methods
  //////////////////////////////////////////////////////////////

  public void setTargetingData(TargetingData targetingData) {
    // Read when fetchAd runs, so a change applies to the next fetch, not one already in flight.
    mTargetingData = targetingData;
  }

  /**
   * load and show both require WSdk.isActive() through Preconditions.checkState; forceRefresh and
   * destroy skip that check.
   */
  public void load() {
    Preconditions.checkState(WSdk.isActive());
    Log.v(TAG, "LOAD_ATTEMPTED");

    attemptStateTransition(InterstitialState.LOADING);
  }

  /**
   * Returns true only from READY; from LOADING, for example, it logs that the ad is not ready and
   * returns false.
   */
  public boolean show() {
    Preconditions.checkState(WSdk.isActive());
    Log.v(TAG, "SHOW_ATTEMPTED");

    return attemptStateTransition(InterstitialState.SHOWING);
  }

  /**
   * From READY the ad is dropped and a new one fetched. From IDLE the first step is refused and
   * the second fetches. From LOADING the first step resets to IDLE and the second starts another
   * fetch.
   */
  public void forceRefresh() {
    attemptStateTransition(InterstitialState.IDLE, /* forceFetch= */ true);
    attemptStateTransition(InterstitialState.LOADING, /* forceFetch= */ true);
  }

  public boolean isReady() {
    return mCurrentInterstitialState == InterstitialState.READY;
  }

  boolean isDestroyed() {
    return mCurrentInterstitialState == InterstitialState.DESTROYED;
  }

  private void showCustomEventInterstitial() {
    if (mInterstitial != null) {
      mInterstitial.showInterstitial();
    }
  }

  private void invalidateInterstitialAdapter() {
  }

  @NonNull
  public Activity getActivity() {
    return mActivity;
  }

  public void destroy() {
    attemptStateTransition(InterstitialState.DESTROYED);
  }

  //////////////////////////////////////////////////////////////
  // External listener
  //////////////////////////////////////////////////////////////

  public void setInterstitialAdListener(@Nullable InterstitialAdListener listener) {
    mInterstitialAdListener = listener;
  }

  @Nullable
  public InterstitialAdListener getInterstitialAdListener() {
    return mInterstitialAdListener;
  }

  //////////////////////////////////////////////////////////////
  // Other public methods
  //////////////////////////////////////////////////////////////

  public void setTesting(boolean test) {
    mAdViewController.setTest(test);
  }

  public boolean getTesting() {
    return mAdViewController.getTest();
  }

  //////////////////////////////////////////////////////////////
  // Life cycle
  //////////////////////////////////////////////////////////////

  public void pause() {
    WSdk.pause(mActivity);
  }

  public void resume() {
    WSdk.resume(mActivity);
  }

  // WebView controllers
  public void onCustomEventInterstitialLoaded() {
    // READY is only accepted from LOADING, so a late success after a reset to IDLE is refused.
    if (isDestroyed()) {
      return;
    }

    attemptStateTransition(InterstitialState.READY);
  }

  /**
   * Logs which phase failed and tells the app whatever the state, then resets. For example, a
   * fetch error during LOADING logs LOAD FAILED, calls onInterstitialFailed, then moves LOADING to
   * IDLE.
   */
  public void onCustomEventInterstitialFailed(@NonNull WErrorCode errorCode) {
    if (isDestroyed()) {
      return;
    }

    if (mCurrentInterstitialState == InterstitialState.LOADING) {
      Log.e(TAG, "LOAD FAILED e=" + errorCode);
    } else if (mCurrentInterstitialState == InterstitialState.SHOWING) {
      Log.e(TAG, "SHOW_FAILED e=" + errorCode);
    }

    try {
      if (mInterstitialAdListener != null) {
        mInterstitialAdListener.onInterstitialFailed(this, errorCode);
      }
    } catch (Exception e) {

    }

    // Returning to IDLE lets the next load() be accepted after a failure. A ready ad whose
    // rendering failed is dropped too, which READY accepts only when forced.
    attemptStateTransition(InterstitialState.IDLE, mCurrentInterstitialState == InterstitialState.READY);
  }

  public void onCustomEventInterstitialShown() {
    if (isDestroyed()) {
      return;
    }
    Log.v(TAG, "SHOW_SUCCESS");

    try {
      if (mInterstitialAdListener != null) {
        mInterstitialAdListener.onInterstitialShown(this);
      }
    } catch (Exception e) {

    }
  }

  public void onCustomEventInterstitialClicked() {
    if (isDestroyed()) {
      return;
    }

    try {
      if (mInterstitialAdListener != null) {
        mInterstitialAdListener.onInterstitialClicked(this);
      }
    } catch (Exception e) {

    }
  }

  public void onCustomEventInterstitialImpression() {
    if (isDestroyed()) {
      return;
    }
  }

  /**
   * The state moves to IDLE before the app hears of the dismissal, so a load called from inside
   * onInterstitialDismissed is accepted. A dismissal arriving while READY is a plain request and
   * is refused.
   */
  public void onCustomEventInterstitialDismissed() {
    if (isDestroyed()) {
      return;
    }
    Log.v(TAG, "WILL_DISAPPEAR");

    attemptStateTransition(InterstitialState.IDLE);
    try {
      if (mInterstitialAdListener != null) {
        mInterstitialAdListener.onInterstitialDismissed(this);
      }
    } catch (Exception e) {

    }
  }

  ///////////////////////////////////////////////////////////
  // Loader
  ///////////////////////////////////////////////////////////
  private void fetchAd() {
    // The controller is reconfigured from the fields on every fetch. The callback stores the
    // response only on WErrorCode.SUCCESS before moving to READY; any other code takes the failure
    // path.
    mAdViewController.setAppId(mAppId);
    mAdViewController.setAdUnitId(mAdUnitId);
    mAdViewController.setAdType(AdType.INTERSTITIAL);
    mAdViewController.setUserAgent(mUA);

    mAdViewController.setTargetingData(mTargetingData);

    mAdViewController.fetchAd(new Callback<AdResponse>() {
      @Override
      public void onResult(AdResponse result, WErrorCode error) {
        if (error == WErrorCode.SUCCESS) {
          mAd = result;
          onCustomEventInterstitialLoaded();
        } else {
          onHandleError(error);
        }
      }
    });
  }

  private void onHandleError(WErrorCode error) {
    onCustomEventInterstitialFailed(error);
  }

  // interstitial controllers
  @Override
  public void onInterstitialLoaded() {
    // Nothing beyond the guard: READY is reached from the fetch callback, not from the renderer.
    if (isDestroyed()) {
      return;
    }
  }

  /**
   * A render failure arrives while READY, so onCustomEventInterstitialFailed forces the reset and
   * the ad is dropped.
   */
  @Override
  public void onInterstitialFailed(WErrorCode errorCode) {
    if (isDestroyed()) {
      return;
    }
    onCustomEventInterstitialFailed(errorCode);
  }

  /**
   * The app is told first, then the ad's itrackers fire, only when ObjectUtil.isNotEmpty(mAd)
   * holds; clicks follow the same order with ctrackers.
   */
  @Override
  public void onInterstitialShown() {
    if (isDestroyed()) {
      return;
    }

    onCustomEventInterstitialShown();
    if (ObjectUtil.isNotEmpty(mAd)) {
      TrackerUtils.fireTrackers(mAd.itrackers);
    }
  }

  @Override
  public void onInterstitialClicked() {
    if (isDestroyed()) {
      return;
    }
    onCustomEventInterstitialClicked();
    if (ObjectUtil.isNotEmpty(mAd)) {
      TrackerUtils.fireTrackers(mAd.ctrackers);
    }
  }

  @Override
  public void onInterstitialImpression() {
    if (isDestroyed()) {
      return;
    }
    onCustomEventInterstitialImpression();
  }

  @Override
  public void onLeaveApplication() {
    if (isDestroyed()) {
      return;
    }
  }

  @Override
  public void onInterstitialDismissed() {
    if (isDestroyed()) {
      return;
    }
    onCustomEventInterstitialDismissed();
  }
}
