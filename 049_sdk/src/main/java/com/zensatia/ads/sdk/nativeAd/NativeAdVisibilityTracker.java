/*
 * Polls the view on the main looper every 100 ms, starting at construction. Each check measures
 * how much of the view is on screen, and an unbroken run of passing checks of enough length fires
 * the listener once, after which polling stops. destroy() stops polling and drops the listener.
 */
package com.zensatia.ads.sdk.nativeAd;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Tells its listener once when the view has been on screen, with at least the given percentage of
 * its area visible, for at least the given time.
 */
public class NativeAdVisibilityTracker {
    private static final long CHECK_INTERVAL_MS = 100;

    public interface NativeAdVisibilityTrackerListener {
        void onVisibilityChanged();
    }

    private final View mView;
    private final int mMinVisiblePercent;
    private final int mMinVisibleMillis;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Rect mRect = new Rect();
    private NativeAdVisibilityTrackerListener mListener;
    /**
     * -1 while the view is not visible; otherwise the uptime of the first passing check in the
     * current run.
     */
    private long mVisibleSince = -1;

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            check();
        }
    };

    public NativeAdVisibilityTracker(Context context, View view, int minVisiblePercent, int minVisibleMillis) {
        mView = view;
        mMinVisiblePercent = minVisiblePercent;
        mMinVisibleMillis = minVisibleMillis;
        mHandler.post(mCheck);
    }

    public void setBannerVisibilityTrackerListener(NativeAdVisibilityTrackerListener listener) {
        mListener = listener;
    }

    private void check() {
        long now = SystemClock.uptimeMillis();
        // One failing check restarts the run, so the visible time must be unbroken.
        if (!isVisible()) {
            mVisibleSince = -1;
        } else if (mVisibleSince < 0) {
            mVisibleSince = now;
        }
        // With 1000 ms required, a run that starts at 0 fires at the first check at or after 1000
        // ms. While no listener is set, polling continues and fires once one is set.
        if (mVisibleSince >= 0 && now - mVisibleSince >= mMinVisibleMillis && mListener != null) {
            mListener.onVisibilityChanged();
            return;
        }
        mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS);
    }

    private boolean isVisible() {
        if (!mView.isShown() || mView.getWindowToken() == null || !mView.getGlobalVisibleRect(mRect)) {
            return false;
        }
        // Longs keep width times height from overflowing int.
        long area = (long) mView.getWidth() * mView.getHeight();
        long visible = (long) mRect.width() * mRect.height();
        // At 50%, a 200x100 view with 200x60 showing gives 1,200,000 >= 1,000,000 and passes; a
        // zero-size view never passes.
        return area > 0 && visible * 100 >= area * mMinVisiblePercent;
    }

    public void destroy() {
        mHandler.removeCallbacks(mCheck);
        mListener = null;
    }
}
