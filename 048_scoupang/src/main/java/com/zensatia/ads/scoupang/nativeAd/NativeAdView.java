/*
 * Renders one loaded ad response inside a FrameLayout, showing one AdItem at a time and stepping
 * through the list when loadNext is called. The constructor inflates the binder's layout and looks
 * up each optional child view. NativeAd then hands the response to onAdLoaded, which rebuilds the
 * visibility tracker and fills the views through loadAdData and updateView. Each shown item
 * requests its impression URL at most once per loaded list, and a click on the root view or the
 * call-to-action button notifies the NativeAd and opens the item's landing URL. A screen-state
 * receiver is registered at construction and unregistered by destroy or, for an AppCompatActivity
 * context, by its ON_DESTROY event.
 */
package com.zensatia.ads.scoupang.nativeAd;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.Glide;
import com.zensatia.ads.scoupang.common.Visibility;
import com.zensatia.ads.scoupang.type.AdItem;
import com.zensatia.ads.scoupang.type.GenericListResult;
import com.zensatia.ads.scoupang.util.BrowserUtils;
import com.zensatia.ads.scoupang.util.ObjectUtil;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * This class is used rendering the ad data that was received from the ad server. It also manages ad impression and ad clicking.
 */
public class NativeAdView extends FrameLayout implements LifecycleObserver {

    private static final String TAG = "NativeAdView";

    /**
     * Owner of this view: it supplies the binder and receives the shown and clicked notifications.
     */
    private NativeAd mNativeAd;
    private NativeAdViewBinder mViewBinder;

    private Context mContext;

    // currently shown ad
    private AdItem mAd;
    /**
     * List from the last non-empty response; it stays null until such a response arrives, and
     * getCurrentAdItem and loadNext index into it.
     */
    private List<AdItem> mAdItems;
    /**
     * Only ever incremented or reset to zero; getCurrentAdItem wraps it, so it stays in range
     * while the list is non-empty.
     */
    private int mAdIndex = 0;
    /**
     * Set after the first click and only decides whether the "Click fired" log line appears; later
     * clicks still notify and open the URL.
     */
    private boolean mClicked = false;
    /**
     * Impression URLs already requested for the current list. loadAdData clears it, so a new
     * response can fire them again. loadNext keeps it, so rolling back to an item does not repeat
     * its impression.
     */
    private final Set<String> mImpressionUrls = new HashSet<>();
    /**
     * Rebuilt on every onAdLoaded; its listener reports the ad as shown.
     */
    private NativeAdVisibilityTracker mVisibilityTracker;

    /**
     * Last window visibility accepted by onWindowVisibilityChanged; the screen receiver ignores
     * broadcasts unless the Visibility helper counts this value as visible.
     */
    private int mScreenVisibility;
    /**
     * Registered in the constructor and released through destroy or onDestroy, both of which
     * unregister it from mContext.
     */
    private BroadcastReceiver mScreenStateReceiver;

    // views
    private MainAdView mImageView;
    /**
     * These child views stay null when the binder has no id for them or the lookup fails;
     * updateView skips null views.
     */
    private TextView mTitleView;
    private TextView mPriceView;
    private Button mCallToActionView;
    private View mRocketView;

    /**
     * Creates an instance of NativeAdView.
     *
     * @param context
     */
    public NativeAdView(Context context, NativeAd nativeAd) {
        // Null attributes, because this view is built in code through
        // NativeAdViewBinder.createView rather than from XML.
        super(context, null);

        // Read before loadLayout runs, since loadLayout needs the binder's layout and child ids.
        mViewBinder = nativeAd.getViewBinder();

        mNativeAd = nativeAd;

        // initialize the fields.
        mContext = context;
        
        // Starts from the view's own visibility until the window reports a change.
        mScreenVisibility = getVisibility();

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        // check the screen status and register broadcast receiver
        registerScreenStateBroadcastReceiver();

        // load resource and assets
        loadLayout();
    }

    /**
     * Inflates the binder's layout without a parent and makes its root clickable, so a tap
     * anywhere on the ad calls onAdClicked. It then replaces any existing children with that root.
     */
    private void loadLayout() {
        LayoutInflater lf = LayoutInflater.from(mContext);
        View v = lf.inflate(mViewBinder.getLayoutResId(), null);
        v.setClickable(true);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdClicked();
            }
        });
        removeAllViews();
        addView(v);

        // Each lookup is guarded on its own. A getter unboxes a null Integer when that id was
        // never set, and the assignment fails if the found view is not of the field's type. Either
        // failure leaves only that one view null while the others still bind.
        try {
            mTitleView = v.findViewById(mViewBinder.getTitleResId());
        }catch (Exception ignored) {}
        try {
            mImageView = v.findViewById(mViewBinder.getImageResId());
        }catch (Exception ignored) {}
        try {
            mPriceView = v.findViewById(mViewBinder.getPriceResId());
        }catch (Exception ignored) {}
        try {
            mCallToActionView = v.findViewById(mViewBinder.getCtaResId());
        }catch (Exception ignored) {}
        try {
            mRocketView = v.findViewById(mViewBinder.getRocketResId());
        }catch (Exception ignored) {}

    }

    private void loadAttrs(AttributeSet attrs) {
    }


    /**
     * On API 28 and up, the root insets are forwarded once the view is attached; later changes
     * arrive through onApplyWindowInsets.
     */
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

    /**
     * Forwards the new insets on API 28 and up, then lets FrameLayout handle them as usual.
     */
    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setWindowInsets(insets);
        }
        return super.onApplyWindowInsets(insets);
    }

    /**
     * An ad instnace is loaded on the main thread.  When the main thread receives the response, the event is notified to the NativeAdView instance by this method.
     * The views will be rendered with the given data.
     *
     * @param result ad response instance.
     */
    public void onAdLoaded(GenericListResult<AdItem> result) {
        // The previous response's tracker is destroyed before the field is overwritten, so it is
        // not left running beside the new one.
        if (mVisibilityTracker != null) {
            mVisibilityTracker.destroy();
        }

        mVisibilityTracker = new NativeAdVisibilityTracker(mContext, this, 10, 10);
        mVisibilityTracker.setBannerVisibilityTrackerListener(new NativeAdVisibilityTracker.NativeAdVisibilityTrackerListener() {
            @Override
            public void onVisibilityChanged() {
                Log.v(TAG, "Native Ad is visibile now!");

                // mAd is null until a non-empty list has been loaded, so a visibility change on an
                // empty view sends no shown event.
                if (mAd != null) {
                    mNativeAd.notifyAdShown();
                }
            }
        });

        // The tracker is already built at this point, so it exists even when the response is empty
        // and loadAdData returns early.
        loadAdData(result);
    }

    /**
     * Wraps the index and stores it back. For example, with 3 items an index of 3 becomes 0, so
     * the first item is shown again.
     */
    private AdItem getCurrentAdItem() {
        mAdIndex = mAdIndex % mAdItems.size();
        return mAdItems.get(mAdIndex);
    }

    /**
     * Called on each tick of NativeAd's rolling timer; it moves to the next item and redraws,
     * wrapping from the last item to the first.
     */
    void loadNext() {
        // load
        ++mAdIndex;
        mAd = getCurrentAdItem();

        // update view
        updateView();
    }

    /**
     * A missing or empty list leaves the previous items, index and impression set untouched and
     * redraws nothing.
     */
    private void loadAdData(GenericListResult<AdItem> res) {
        if (res == null || res.data == null || res.data.size() == 0) {
            Log.e(TAG, "No ad data");
            return;
        }

        // Holds the response's own list object, so NativeAd's earlier removal of items without a
        // landing URL carries over here.
        mAdItems = res.data;
        mAdIndex = 0;
        mAd = getCurrentAdItem();

        // Cleared once the new list is in place, so each item of the new response can fire its
        // impression once.
        mImpressionUrls.clear();

        updateView();
    }

    /**
     * Redraws every bound child view from mAd. Each step is guarded separately, so one failing
     * field stops neither the others nor the impression request.
     */
    private void updateView() {

        try {
            if (null != mTitleView) {
                mTitleView.setText(mAd.getProductName());
            }
        }
        catch (Exception ignored) {
        }

        // 이미지
        try {
            if (null != mImageView) {
                // Glide loads the image asynchronously, tied to mContext, into the MainAdView.
                Glide.with(mContext)
                        .load(Uri.parse(mAd.getProductImage()))
                        .into(mImageView);
            }
        }
        catch (Exception ignored) {
        }

        try {
            // Ad view click handling
            if (mCallToActionView != null) {
                // Set again on every redraw; the listener reads mAd only when clicked, so it acts
                // on the item shown at that moment.
                mCallToActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onCallToActionClicked();
                    }
                });
            }
        }
        catch (Exception ignored) {
        }

        try {
            if (mPriceView != null) {
                // Uses the default locale's number format; for example, a price of 12900 shows as
                // 12,900 in an English locale.
                String priceStr = NumberFormat.getInstance().format(mAd.getProductPrice());
                mPriceView.setText(priceStr);
            }
        }
        catch (Exception ignored) {
        }

        try {
            if (mRocketView != null) {
                // The rocket view is shown only when the item reports true; otherwise GONE removes
                // it from the layout.
                if (mAd.getIsRocket()) {
                    mRocketView.setVisibility(View.VISIBLE);
                }
                else {
                    mRocketView.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception ignored) {
        }

        // Impression (최초 한번만)
        String url = mAd.getImpressionUrl();
        // Fires only for a non-empty URL not yet requested for this list. The URL is recorded
        // right after enqueuing rather than on success, so a request that fails is not sent again.
        if (ObjectUtil.isNotEmpty(url) && !mImpressionUrls.contains(url)) {
            final Request req = new Request.Builder()
                    .url(url)
                    .get()
                    .build();

            OkHttpClient client = new OkHttpClient();
            // enqueue runs the call on OkHttp's background threads, so updateView returns without
            // waiting for the response.
            client.newCall(req)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.v(TAG, "Failed to call impression url!");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.v(TAG, "Successfully call impression url!");
                            // The body is never read, so the response is closed to release its
                            // connection.
                            response.close();
                        }
                    });

            // Add url to the set
            mImpressionUrls.add(url);
        }
        else if (ObjectUtil.isNotEmpty(url)) {
            Log.i(TAG, "Already loaded impression url!");
        }
        else {
            Log.i(TAG, "impression url is empty!");
        }
    }

    /**
     * Handle ad click event.
     */
    private void onCallToActionClicked() {
        // Clicks that arrive before any item has been loaded are ignored; otherwise this does the
        // same as onAdClicked, starting from the call-to-action button.
        if (null == mAd) {
            return;
        }

        if (null == mNativeAd) {
            return;
        }

        // 광고 클릭
        mNativeAd.notifyAdClicked();

        if(!mClicked) {
            Log.v(TAG, "Click fired!");
        }

        // 페이지 전환
        String url = mAd.getLandingUrl();
        // NativeAd drops items with an empty landing URL before they reach this view, so the URL
        // passed here comes from a filtered item.
        handleUrl(url);

        mClicked = true;
    }


    /**
     * Click handler for the inflated root view. It notifies the NativeAd first, then opens the
     * shown item's landing URL.
     */
    private void onAdClicked() {
        if (null == mAd) {
            return;
        }

        if (null == mNativeAd) {
            return;
        }

        // 광고 클릭
        mNativeAd.notifyAdClicked();

        if(!mClicked) {
            Log.v(TAG, "Click fired!");
        }

        // 페이지 전환
        String url = mAd.getLandingUrl();
        handleUrl(url);

        mClicked = true;
    }

    private void handleUrl(String url) {
        Log.v(TAG, "url=" + url);

        String[] targetBrowsers = {"sec", "chrome", "google"};
        // The URL goes to BrowserUtils.launch together with the three browser names above.
        BrowserUtils.launch(mContext, url, targetBrowsers);
    }

    private void onOptoutImageClicked(String url) {
        if (null == mAd) {
            return;
        }
        handleUrl(url);
    }


    /**
     * Register a receiver to handle the change of a device screen status.
     */
    private void registerScreenStateBroadcastReceiver() {
        // Screen-off hides the ad and ACTION_USER_PRESENT, sent after unlock, shows it again, but
        // only while the last window visibility counts as visible.
        mScreenStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (!com.zensatia.ads.scoupang.common.Visibility.isScreenVisible(mScreenVisibility)) {
                    return;
                }

                if (null == intent) {
                    return;
                }

                String action = intent.getAction();
                if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    setAdVisibility(View.VISIBLE);
                }
                else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    setAdVisibility(View.GONE);
                }
            }
        };

        // Both actions share one filter, so a single receiver handles them.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered on mContext, so unregistering must go through the same context.
        mContext.registerReceiver(mScreenStateReceiver, filter);

        // Observe the activity lifecycle so the receiver is released on destroy.
        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).getLifecycle().addObserver(this);
        }
    }

    /**
     * Unregister the receiver that manages the change of a device screen status.
     */
    private void unregisterScreenStateBroadcastReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when destroy and ON_DESTROY both run. The catch turns that into
        // a log entry.
        try {
            mContext.unregisterReceiver(mScreenStateReceiver);
        } catch (Exception e) {
            Log.e(TAG, "Failed to unregister screen state broadcast receiver (never registered).");
        }
    }

    /**
     * Destroy the view and unregister the receiver that manages the change of a device screen status.
     */
    public void destroy() {
        // NativeAd calls this before it drops or replaces this view, both on reload and on
        // destroy.
        Log.d(TAG, "Destroy() called");
        unregisterScreenStateBroadcastReceiver();
        if (mVisibilityTracker != null) {
            mVisibilityTracker.destroy();
        }
        removeAllViews();
    }

    /**
     * Tracks changes of the window visibility.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Changes the stored state only when the Visibility helper reports a change, so the screen
        // receiver always checks the latest window visibility.
        if (com.zensatia.ads.scoupang.common.Visibility.hasScreenVisibilityChanged(mScreenVisibility, visibility)) {
            mScreenVisibility = visibility;
            setAdVisibility(mScreenVisibility);
        }
    }

    private void setAdVisibility(int visibility) {
        if (com.zensatia.ads.scoupang.common.Visibility.isScreenVisible(visibility)) {
        }
    }

    public Activity getActivity() {
        return (Activity) mContext;
    }

    void setWindowInsets(@NonNull WindowInsets windowInsets) {
    }


    /**
     * Runs when an AppCompatActivity context is destroyed. It releases the receiver even if
     * destroy was never called, and detaches this observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        unregisterScreenStateBroadcastReceiver();
        if (mContext instanceof AppCompatActivity) {
            ((AppCompatActivity) mContext).getLifecycle().removeObserver(this);
        }
    }

}
