/*
 * Shows one native ad from a list of items and handles clicks, impressions and screen state for
 * it. The constructor inflates the binder's layout and looks up each optional child view. It also
 * registers a receiver for screen-off and user-present broadcasts. onAdLoaded installs a
 * visibility tracker that reports impressions through NativeAd, then stores the items and renders
 * the first one. loadNext, driven by NativeAd's timer, advances a wrapping index and re-renders.
 * Clicks on the whole layout or on the call-to-action button notify NativeAd and open the current
 * item's landing URL. destroy, or the host activity's ON_DESTROY, unregisters the receiver.
 */
package com.zensatia.ads.gmarket.nativeAd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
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
import com.zensatia.ads.gmarket.common.Visibility;
import com.zensatia.ads.gmarket.type.AdItem;
import com.zensatia.ads.gmarket.type.GenericListResult;
import com.zensatia.ads.gmarket.util.BrowserUtils;

import java.text.NumberFormat;
import java.util.List;

public class NativeAdView extends FrameLayout implements LifecycleObserver {

    private static final String TAG = "NativeAdView";

    private Context mContext;
    /**
     * Last window visibility seen; the screen broadcast receiver acts only while this counts as
     * visible.
     */
    private int mScreenVisibility;
    private NativeAdVisibilityTracker mVisibilityTracker;

    private BroadcastReceiver mScreenStateReceiver;

    /**
     * Index into mAdItems of the item shown; it grows on each loadNext and is wrapped by
     * getCurrentAdItem.
     */
    private int mAdIndex = 0;
    private List<AdItem> mAdItems;
    private AdItem mAd;

    private NativeAdViewBinder mViewBinder;

    private TextView mTitleView;
    private MainAdView mImageView;
    private TextView mPriceView;
    private Button mCallToActionView;
    private ImageView mLogoView;

    /**
     * Set after the first click and used only to limit the log line to that first click.
     */
    private boolean mClicked;

    private NativeAd mNativeAd;

    public NativeAdView(Context context, NativeAd nad) {
        super(context, null);
        this.mClicked = false;
        this.mViewBinder = nad.getViewBinder();
        this.mNativeAd = nad;
        this.mContext = context;
        this.mScreenVisibility = getVisibility();

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // Registration happens at construction, so every instance must reach destroy() or an
        // activity ON_DESTROY to release the receiver.
        registerScreenStateBroadcastReceiver();

        loadLayout();
    }

    private void loadLayout() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no root, so the layout's own layout_ attributes are not applied; addView
        // then uses FrameLayout's default parameters.
        View v = inflater.inflate(mViewBinder.getLayoutResId(), null);
        v.setClickable(true);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClicked();
            }
        });

        removeAllViews();
        addView(v);

        // Each lookup sits in its own try block: a binder getter for an id that was never set
        // throws, which leaves that field null, and updateView skips null fields.
        try {
            mTitleView = v.findViewById(mViewBinder.getTitleResId());
        } catch(Exception e) {}

        try {
            mImageView = v.findViewById(mViewBinder.getImageResId());
        } catch(Exception e) {}

        try {
            mPriceView = v.findViewById(mViewBinder.getPriceResId());
        } catch(Exception e) {}

        try {
            mCallToActionView = v.findViewById(mViewBinder.getCtaResId());
        } catch(Exception e) {}

        try {
            mLogoView = v.findViewById(mViewBinder.getLogoResId());
        } catch(Exception e) {}
    }

    private void loadAttrs(AttributeSet attrs) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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

    public void onAdLoaded(GenericListResult<AdItem> result) {
        // Any earlier tracker is destroyed first so only one tracker reports impressions for this
        // view.
        if (mVisibilityTracker != null) {
            mVisibilityTracker.destroy();
        }
        mVisibilityTracker = new NativeAdVisibilityTracker(mContext, this, 10, 10);
        mVisibilityTracker.setBannerVisibilityTrackerListener(new NativeAdVisibilityTracker.NativeAdVisibilityTrackerListener() {
            @Override
            public void onVisibilityChanged() {
                Log.v(TAG, "Native Ad is visibile now!");
                // The shown event is sent only once an item has been picked, so a visibility
                // change before data arrives is not reported.
                if (mAd != null) {
                    mNativeAd.notifyAdShown();
                }
            }
        });

        loadAdData(result);
    }

    /**
     * Wraps the index by the list size; with 3 items an index of 3 becomes 0. The list must be
     * non-empty, which loadAdData ensures before the first call.
     */
    private AdItem getCurrentAdItem() {
        this.mAdIndex = this.mAdIndex % mAdItems.size();
        return mAdItems.get(this.mAdIndex);
    }

    /**
     * Called by NativeAd's timer. If no items were loaded, the exception is caught in
     * NativeAd.onRollingAd.
     */
    void loadNext() {
        this.mAdIndex ++;
        mAd = getCurrentAdItem();
        updateView();
    }

    private void loadAdData(GenericListResult<AdItem> result) {
        if (result == null || result.data == null ||
                result.data.size() == 0) {
            Log.e(TAG, "No ad data");
            return;
        }
        mAdItems = result.data;
        // A new result always restarts at the first item.
        mAdIndex = 0;
        mAd = getCurrentAdItem();

        try {
            if (mLogoView != null && !TextUtils.isEmpty(result.logoUrl)) {
                Glide.with(mContext).load(Uri.parse(result.logoUrl)).into(mLogoView);
            }
        } catch(Exception e) {}

        updateView();
    }

    /**
     * Each field is updated in its own try block so a failure in one, such as a bad image URL,
     * does not stop the others.
     */
    private void updateView() {
        try {
            if (mTitleView != null) {
                mTitleView.setText(mAd.getProductName());
            }
        } catch(Exception e) {}

        try {
            if (mImageView != null) {
                Glide.with(mContext).load(Uri.parse(mAd.getProductImage())).into(mImageView);
            }
        } catch(Exception e) {}

        try {
            if (mCallToActionView != null) {
                // The listener is replaced on every update; it reads mAd when clicked, so it
                // always acts on the item shown at that time.
                mCallToActionView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCallToActionClicked();
                    }
                });
            }
        } catch(Exception e) {}

        try {
            if (mPriceView != null) {
                // Formatted with the default locale's number format, for example 12500 becomes
                // "12,500" in a US locale.
                String price = NumberFormat.getInstance().format(mAd.getProductPrice());
                mPriceView.setText(price);
            }
        } catch(Exception e) {}
    }

    /**
     * Behaves the same as onAdClicked: both notify NativeAd on every click, and both open the
     * landing URL.
     */
    private void onCallToActionClicked() {
        if (mAd == null) return;
        if (mNativeAd == null) return;
        mNativeAd.notifyAdClicked();

        if (!mClicked) {
            Log.v(TAG, "Click fired!");
        }

        String url = mAd.getLandingUrl();
        handleUrl(url);
        this.mClicked = true;
    }

    private void onAdClicked() {
        if (mAd == null) return;
        if (mNativeAd == null) return;
        mNativeAd.notifyAdClicked();

        if (!mClicked) {
            Log.v(TAG, "Click fired!");
        }

        String url = mAd.getLandingUrl();
        handleUrl(url);
        this.mClicked = true;
    }

    private void handleUrl(String url) {
        Log.v(TAG, "url=" + url);

        // The URL goes to BrowserUtils.launch together with this fixed list of target browser
        // names.
        String[] targetBrowsers = {"sec", "chrome", "google"};
        BrowserUtils.launch(mContext, url, targetBrowsers);
    }

    private void onOptoutImageClicked(String url) {
        if (mAd == null) return;
        handleUrl(url);
    }

    private void registerScreenStateBroadcastReceiver() {
        mScreenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts are ignored while the view's window is not visible.
                if (!com.zensatia.ads.gmarket.common.Visibility.isScreenVisible(mScreenVisibility)) {
                    return;
                }

                if (intent == null) {
                    return;
                }

                String action = intent.getAction();
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    setAdVisibility(View.VISIBLE);
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    setAdVisibility(View.GONE);
                }
            }
        };

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        mContext.registerReceiver(mScreenStateReceiver, filter);

        // Only an AppCompatActivity context gets the lifecycle hook, so with any other context
        // destroy() is the only path that unregisters.
        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).getLifecycle().addObserver(this);
        }
    }

    private void unregisterScreenStateBroadcastReceiver() {
        try {
            // Both destroy() and onDestroy() call this, so a second unregister can throw; the
            // catch absorbs it.
            mContext.unregisterReceiver(mScreenStateReceiver);
        } catch (Exception e) {
            Log.e(TAG, "Failed to unregister screen state broadcast receiver (never registered).");
        }
    }

    public void destroy() {
        Log.d(TAG, "Destroy() called");
        unregisterScreenStateBroadcastReceiver();
        if (mVisibilityTracker != null) {
            mVisibilityTracker.destroy();
        }
        removeAllViews();
    }

    @Override
    protected void onWindowVisibilityChanged(int newVisibility) {
        // The stored visibility changes only when Visibility reports a real change, which keeps
        // the receiver's gate current.
        if (com.zensatia.ads.gmarket.common.Visibility.hasScreenVisibilityChanged(mScreenVisibility, newVisibility)) {
            mScreenVisibility = newVisibility;
            setAdVisibility(mScreenVisibility);
        }
    }

    private void setAdVisibility(int visibility) {
        if (com.zensatia.ads.gmarket.common.Visibility.isScreenVisible(visibility)) {
        }
    }

    public Activity getActivity() {
        // Throws ClassCastException when the view was created with a non-Activity context.
        return (Activity) mContext;
    }

    void setWindowInsets(@NonNull WindowInsets windowInsets) {
        // The window insets has changed or is available. You can for instance resize
        // the inner content of your view if the navigation bar is visible.
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        unregisterScreenStateBroadcastReceiver();

        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).getLifecycle().removeObserver(this);
        }
    }
}
