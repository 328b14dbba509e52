/*
 * Renders one native ad payload into a layout supplied by NativeAdViewBinder and reports
 * impressions and clicks. Construction inflates the layout, looks up each bound child view and
 * registers a screen-state receiver, plus a lifecycle observer when the context is an
 * AppCompatActivity. NativeAd then calls onAdLoaded, which starts a visibility tracker and copies
 * each response asset into its view. mAd is set last, and the impression, click and opt-out
 * handlers do nothing while it is null. Clicks notify NativeAd, fire click trackers once and open
 * the ad link.
 */
package com.zensatia.ads.sdk.nativeAd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.zensatia.ads.sdk.common.type.AdResponse;
import com.zensatia.ads.sdk.common.type.AdResponseNativeAd;
import com.zensatia.ads.sdk.common.type.AssetType;
import com.zensatia.ads.sdk.common.util.BrowserUtils;
import com.zensatia.ads.sdk.common.util.ObjectUtil;
import com.zensatia.ads.sdk.common.util.TrackerUtils;
import com.zensatia.ads.sdk.common.util.Visibility;

import java.util.List;

public class NativeAdView extends FrameLayout implements LifecycleObserver {
    private static final String TAG = "NativeAdView";

    /**
     * UI Content
     */
    private ImageView mOptoutImageView;
    private TextView mSponsoredTextView;
    private TextView mTitleView;
    private TextView mDescView;
    private Button mCallToActionView;
    private ImageView mIconView;
    private MainAdView mImageView;

    /**
     * Set after the first handled click. Later clicks still notify NativeAd and open the link, but
     * no longer fire click trackers.
     */
    private boolean mClicked = false;               // unique click
    /**
     * Last window visibility seen by onWindowVisibilityChanged, starting from the view's own
     * visibility. The screen receiver ignores broadcasts unless this value counts as visible.
     */
    private int mScreenVisibility;
    private BroadcastReceiver mScreenStateReceiver;

    private AdResponse mAd;
    private NativeAd mNativeAd;
    private NativeAdViewBinder mViewBinder;

    private Context mContext;

    private NativeAdVisibilityTracker mVisibilityTracker;


    /**
     * The receiver is registered before the layout is inflated. The binder must already be set on
     * nativeAd because loadLayout reads its resource ids.
     */
    public NativeAdView(Context context, NativeAd nativeAd) {
        super(context, null);
        mViewBinder = nativeAd.getViewBinder();
        mNativeAd = nativeAd;
        mContext = context;
        mScreenVisibility = getVisibility();
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        registerScreenStateBroadcastReceiver();
        loadLayout();
    }


    private void loadLayout() {

        LayoutInflater lf = LayoutInflater.from(mContext);
        // Inflated with no parent, so layout_ attributes on the root of the bound layout are not
        // applied. The whole ad root is made clickable and routes to onAdClicked.
        final View v = lf.inflate(mViewBinder.getLayoutResId(), null);
        v.setClickable(true);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked();
            }
        });

        removeAllViews();
        addView(v);

        // Each lookup has its own try. The binder getters unbox Integer ids, so an id never set in
        // the builder throws NullPointerException and only that field stays null. An id that is
        // absent from the layout also leaves its field null.
        try {
            mTitleView = v.findViewById(mViewBinder.getTitleResId());
        } catch (Exception e) {
        }

        try {
            mDescView = v.findViewById(mViewBinder.getDescResId());
        } catch (Exception e) {
        }

        try {
            mImageView = v.findViewById(mViewBinder.getMainImageResId());
        } catch (Exception e) {
        }

        try {
            mIconView = v.findViewById(mViewBinder.getIconImageResId());
        } catch (Exception e) {
        }

        try {
            mOptoutImageView = v.findViewById(mViewBinder.getOptoutResId());
        } catch (Exception e) {
        }

        try {
            mSponsoredTextView = v.findViewById(mViewBinder.getSponsoredResId());
        } catch (Exception e) {
        }

        try {
            mCallToActionView = v.findViewById(mViewBinder.getCtaResId());
        } catch (Exception e) {
        }
    }


    private void loadAttrs(AttributeSet attrs) {
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Root insets are read only on API 28 and above; earlier versions skip setWindowInsets
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setWindowInsets(getRootWindowInsets());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setWindowInsets(insets);
        }
        return super.onApplyWindowInsets(insets);
    }

    void setWindowInsets(@NonNull WindowInsets windowInsets) {
    }


    public void onAdLoaded(AdResponse res ) {

        // A reload replaces any previous tracker, so only one listener fires impressions for this
        // view.
        if (mVisibilityTracker != null) {
            mVisibilityTracker.destroy();
        }
        mVisibilityTracker = new NativeAdVisibilityTracker(mContext, this, 10, 10);

        mVisibilityTracker.setBannerVisibilityTrackerListener(new NativeAdVisibilityTracker.NativeAdVisibilityTrackerListener() {
            @Override
            public void onVisibilityChanged() {
                Log.v(TAG, "Native Ad is visibile now!");
                // Impressions fire only once a payload is stored. Each tracker callback fires the
                // impression trackers and notifies NativeAd again.
                if (mAd != null) {
                    // Fire impression trackers.
                    TrackerUtils.fireTrackers(mAd.itrackers);

                    // Notify UI
                    mNativeAd.notifyAdShown();
                }
            }
        });

        loadAdData(res);
    }


    private void loadAdData(AdResponse res) {
        AdResponseNativeAd nad = res.nativeAd;
        // The loop follows the asset types the response lists, not the binder's list. Each asset
        // has its own try, so a missing view (a null field) or a bad image URL skips only that
        // asset and the rest still load. Images go through Glide, which fills the views later.
        List<AssetType> assetTypes =  nad.assetTypes;
        for (AssetType assetType : assetTypes) {
            try {
                switch(assetType) {
                    case TITLE:
                        mTitleView.setText(nad.title);
                        break;
                    case DESC:
                        mDescView.setText(nad.desc);
                        break;
                    case CTA:
                        mCallToActionView.setText(nad.cta);
                        // The call-to-action button gets its own handler, so clicks on it go to
                        // onCallToActionClicked rather than to the root's onAdClicked.
                        mCallToActionView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onCallToActionClicked();
                            }
                        });

                        break;
                    case SPONSORED:
                        mSponsoredTextView.setText(nad.sponsored);
                        break;
                    case ICON_IMAGE:
                        Glide.with(mContext)
                            .load(Uri.parse(nad.img_icon))
                            .into(mIconView);
                        break;
                    case MAIN_IMAGE:
                        Glide.with(mContext)
                            .load(Uri.parse(nad.img_main))
                            .into(mImageView);
                        break;
                }

            } catch (Exception e) {
            }
        }

        // The opt-out image is shown only when the payload has a non-empty image URL and the
        // layout binds an opt-out view. It is not in the asset list, so it is handled outside the
        // loop, and its click opens optouturl instead of the ad link.
        if (ObjectUtil.isNotEmpty(nad.optoutimg) && mOptoutImageView != null) {
            Glide.with(mContext)
                .load(Uri.parse(nad.optoutimg))
                .into(mOptoutImageView);

            mOptoutImageView.setClickable(true);
            mOptoutImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptoutImageClicked(nad.optouturl);
                }
            });
        }

        // Stored last, which enables impressions and click handling only after every asset has
        // been tried.
        mAd = res;
    }

    /**
     * Notifies NativeAd on every click, fires click trackers only while mClicked is false, then
     * opens nativeAd.link. mClicked is shared with onAdClicked, so a button click after a
     * completed root click fires no trackers.
     */
    private void onCallToActionClicked() {

        if (mAd == null) {
            return;
        }

        if (mNativeAd == null) {
            return;
        }

        mNativeAd.notifyAdClicked();

        // Fire click trackers.
        if (!mClicked) {
            TrackerUtils.fireTrackers(mAd.ctrackers);
        }
        String url = mAd.nativeAd.link;

        handleUrl(url);

        mClicked = true;
    }


    private void onAdClicked() {

        if (mAd == null) {
            return;
        }

        if (mNativeAd == null) {
            return;
        }

        mNativeAd.notifyAdClicked();

        // Fire click trackers.
        if (!mClicked) {
            TrackerUtils.fireTrackers(mAd.ctrackers);
        }
        String url = mAd.nativeAd.link;

        handleUrl(url);

        mClicked = true;
    }


    private void handleUrl(String url) {

        Log.v(TAG, "url=" + url);
        // The link goes to BrowserUtils.launch together with these browser name hints; how the
        // hints are matched is left to BrowserUtils.
        final String[] targetBrowsers = {"sec", "chrome", "google"};

        BrowserUtils.launch(mContext, url, targetBrowsers);
    }


    /**
     * Needs a loaded payload like the click handlers, but fires no trackers and does not notify
     * NativeAd.
     */
    private void onOptoutImageClicked(String url) {
        if (mAd == null) {
            return;
        }
        handleUrl(url);
    }


    private void registerScreenStateBroadcastReceiver() {
        mScreenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // USER_PRESENT maps to VISIBLE and SCREEN_OFF to GONE, but only while the window
                // was last seen as visible.
                if (!com.zensatia.ads.sdk.common.util.Visibility.isScreenVisible(mScreenVisibility)) {
                    // Ignore all events if window itself is not visible to user.
                    return;
                }

                if (intent == null) {
                    return;
                }

                final String action = intent.getAction();

                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    setAdVisibility(VISIBLE);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    setAdVisibility(GONE);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenStateReceiver, filter);

        // Observing the activity lifecycle lets ON_DESTROY unregister the receiver even if destroy
        // is never called. Other contexts rely on destroy alone.
        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).getLifecycle().addObserver(this);
        }
    }


    private void unregisterScreenStateBroadcastReceiver() {
        try {
            // destroy and onDestroy both come here, so the second call meets a receiver that is
            // already unregistered. Android reports that with an IllegalArgumentException, which
            // is logged and ignored.
            mContext.unregisterReceiver(mScreenStateReceiver);
        } catch (Exception e) {
            // Exception is thrown when the receiver was never registered in the first place.
            Log.e(TAG, "Failed to unregister screen state broadcast receiver (never registered).");
        }
    }


    /**
     * Stops the receiver and the visibility tracker and drops the inflated layout. loadLayout runs
     * only in the constructor, so showing another ad needs a new NativeAdView.
     */
    public void destroy() {
        Log.d(TAG, "Destroy() called");
        unregisterScreenStateBroadcastReceiver();
        if (mVisibilityTracker != null) {
            mVisibilityTracker.destroy();
        }
        removeAllViews();
    }


    protected void onWindowVisibilityChanged(int visibility) {
        // The stored visibility changes only when Visibility.hasScreenVisibilityChanged reports a
        // change, and that stored value gates the screen receiver.
        if (com.zensatia.ads.sdk.common.util.Visibility.hasScreenVisibilityChanged(mScreenVisibility, visibility)) {
            mScreenVisibility = visibility;
            setAdVisibility(mScreenVisibility);
        }
    }


    private void setAdVisibility(int visibility){
        if (com.zensatia.ads.sdk.common.util.Visibility.isScreenVisible(visibility)) {
        } else {
        }
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        unregisterScreenStateBroadcastReceiver();
        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).getLifecycle().removeObserver(this);
        }
    }


    /**
     * The cast throws ClassCastException when the view was built with a context that is not an
     * Activity.
     */
    public Activity getActivity() {
        return (Activity) mContext;
    }
}
