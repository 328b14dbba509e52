/*
 * Watches one view for an impression. The pre-draw hook added in the constructor schedules a check
 * 100 ms later on the main thread. Each check measures how much of the view is on screen, starts a
 * visibility clock and reposts itself until the view has stayed visible long enough. Dropping
 * below the share resets the clock. Once the time is met, the tracker marks itself reported and
 * calls the listener a single time; later draws then schedule nothing. destroy drops the pending
 * check, the draw hook and the listener.
 */
package com.zensatia.ads.scoupang.nativeAd;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells its listener once when the view has shown at least minVisiblePercent of its area for at
 * least minVisibleMillis. It checks after each draw of the view's window.
 */
public class NativeAdVisibilityTracker {

    private static final int CHECK_DELAY_MS = 100;

    public interface NativeAdVisibilityTrackerListener {
        void onVisibilityChanged();
    }

    private final View m_view;
    private final int m_minVisiblePercent;
    private final int m_minVisibleMillis;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final Rect m_rect = new Rect();
    private NativeAdVisibilityTrackerListener m_listener;
    private long m_visibleSince = 0;
    /**
     * Collapses the many draws between checks into one pending check.
     */
    private boolean m_checkScheduled = false;
    private boolean m_reported = false;

    private final ViewTreeObserver.OnPreDrawListener m_preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            scheduleCheck();
            return true;
        }
    };

    private final Runnable m_check = new Runnable() {
        @Override
        public void run() {
            // Cleared first so that the scheduleCheck below can post again.
            m_checkScheduled = false;
            if (!isVisible()) {
                // Visibility has to be continuous: a single failed check restarts the timing from
                // zero.
                m_visibleSince = 0;
                return;
            }
            long now = SystemClock.uptimeMillis();
            // A value of 0 means timing has not started.
            if (m_visibleSince == 0) {
                m_visibleSince = now;
            }
            // For example, with a 1000 ms minimum and timing started at t, the listener fires on
            // the first check at or after t+1000, about ten 100 ms checks later.
            if (now - m_visibleSince >= m_minVisibleMillis) {
                m_reported = true;
                if (m_listener != null) {
                    m_listener.onVisibilityChanged();
                }
                return;
            }
            // Keeps polling even when the view stops redrawing, so a still view can still reach
            // the threshold.
            scheduleCheck();
        }
    };

    public NativeAdVisibilityTracker(Context context, View view, int minVisiblePercent, int minVisibleMillis) {
        m_view = view;
        m_minVisiblePercent = minVisiblePercent;
        m_minVisibleMillis = minVisibleMillis;
        // A view not yet attached hands out a floating observer that joins its window's on attach.
        m_view.getViewTreeObserver().addOnPreDrawListener(m_preDrawListener);
    }

    public void setBannerVisibilityTrackerListener(NativeAdVisibilityTrackerListener listener) {
        m_listener = listener;
    }

    public void destroy() {
        m_handler.removeCallbacks(m_check);
        m_view.getViewTreeObserver().removeOnPreDrawListener(m_preDrawListener);
        m_listener = null;
    }

    private void scheduleCheck() {
        if (m_checkScheduled || m_reported) {
            return;
        }
        m_checkScheduled = true;
        m_handler.postDelayed(m_check, CHECK_DELAY_MS);
    }

    private boolean isVisible() {
        if (!m_view.isShown() || m_view.getWindowToken() == null) {
            return false;
        }
        // Multiplied as long so that large views don't overflow int; a view of zero width or
        // height counts as not visible.
        long area = (long) m_view.getWidth() * m_view.getHeight();
        if (area <= 0 || !m_view.getGlobalVisibleRect(m_rect)) {
            return false;
        }
        long visible = (long) m_rect.width() * m_rect.height();
        // For example, 50% of a 200x100 view (area 20000) needs a visible rect of at least 10000
        // px: 10000*100 >= 20000*50.
        return visible * 100 >= area * m_minVisiblePercent;
    }
}
