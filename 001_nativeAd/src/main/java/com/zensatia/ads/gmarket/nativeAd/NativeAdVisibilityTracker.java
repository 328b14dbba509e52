/*
 * Watches one view through a pre-draw listener and reports the first time it has stayed on screen
 * long enough. Each draw schedules a check on the main looper. The check measures the view's
 * visible rectangle, starts or resets a visibility clock, and reschedules itself for the time
 * still needed. mCheckScheduled keeps at most one check pending, and mReported stops all further
 * checks once the listener has been called. destroy detaches the listener and drops any pending
 * check.
 */
package com.zensatia.ads.gmarket.nativeAd;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports once that the view has been on screen, at least minVisibleDips wide and high, for
 * minVisibleMillis. Checks run after the view's window draws.
 */
public class NativeAdVisibilityTracker {

    public interface NativeAdVisibilityTrackerListener {
        void onVisibilityChanged();
    }

    private final View mView;
    private final int mMinVisiblePx;
    private final int mMinVisibleMillis;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Rect mRect = new Rect();
    private ViewTreeObserver mObserver;
    private NativeAdVisibilityTrackerListener mListener;
    /**
     * Uptime at which the current visible stretch began; 0 means the stretch has not started.
     */
    private long mVisibleSince = 0;
    private boolean mCheckScheduled = false;
    private boolean mReported = false;

    private final ViewTreeObserver.OnPreDrawListener mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Returning true lets the draw go ahead; the request is ignored while a check is
            // already pending.
            scheduleCheck(0);
            return true;
        }
    };

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            mCheckScheduled = false;
            if (mReported)
                return;
            if (!isVisible()) {
                // A hidden view restarts the count, so the required time must be one continuous
                // visible stretch.
                mVisibleSince = 0;
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (mVisibleSince == 0)
                mVisibleSince = now;
            // With minVisibleMillis 1000 and the view first seen at uptime 5000, left is 1000 and
            // the check runs again at 6000; if the view is still visible, left is 0 and the
            // listener fires.
            long left = mVisibleSince + mMinVisibleMillis - now;
            if (left > 0) {
                scheduleCheck(left);
                return;
            }
            mReported = true;
            if (mListener != null)
                mListener.onVisibilityChanged();
        }
    };

    public NativeAdVisibilityTracker(Context context, View view, int minVisibleDips, int minVisibleMillis) {
        mView = view;
        // Dips times density, truncated: 50 dips at density 2.0 give 100 px, and 25 dips at 1.5
        // give 37 px.
        mMinVisiblePx = (int) (minVisibleDips * context.getResources().getDisplayMetrics().density);
        mMinVisibleMillis = minVisibleMillis;
        mObserver = view.getViewTreeObserver();
        mObserver.addOnPreDrawListener(mPreDrawListener);
    }

    public void setBannerVisibilityTrackerListener(NativeAdVisibilityTrackerListener listener) {
        mListener = listener;
    }

    public void destroy() {
        mHandler.removeCallbacks(mCheck);
        // The observer taken in the constructor can be replaced once the view attaches to a
        // window, so the listener is removed from the stored one if it is still alive and also
        // from the view's current one.
        if (mObserver.isAlive())
            mObserver.removeOnPreDrawListener(mPreDrawListener);
        mView.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
        mListener = null;
    }

    private void scheduleCheck(long delay) {
        if (mCheckScheduled || mReported)
            return;
        mCheckScheduled = true;
        mHandler.postDelayed(mCheck, delay);
    }

    private boolean isVisible() {
        // getGlobalVisibleRect returns false when no part of the view is on screen; otherwise both
        // the width and the height of the visible part must reach the minimum.
        return mView.isShown() && mView.getWindowVisibility() == View.VISIBLE
                && mView.getGlobalVisibleRect(mRect)
                && mRect.width() >= mMinVisiblePx && mRect.height() >= mMinVisiblePx;
    }
}
