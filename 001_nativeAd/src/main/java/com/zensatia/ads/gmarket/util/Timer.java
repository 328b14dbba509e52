package com.zensatia.ads.gmarket.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task repeatedly on the main looper, every interval milliseconds, from start until cancel.
 */
public class Timer {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final Runnable m_task;
    private final int m_interval;
    private boolean m_paused = false;
    private boolean m_cancelled = false;

    private final Runnable m_tick = new Runnable() {
        @Override
        public void run() {
            m_task.run();
            // The interval is measured from the end of one run to the start of the next.
            m_handler.postDelayed(this, m_interval);
        }
    };

    public Timer(Runnable task, int interval) {
        m_task = task;
        m_interval = interval;
    }

    public void start() {
        // The first run comes one interval after start.
        m_handler.postDelayed(m_tick, m_interval);
    }

    public void cancel() {
        m_cancelled = true;
        m_handler.removeCallbacks(m_tick);
    }

    public void pause() {
        m_paused = true;
        m_handler.removeCallbacks(m_tick);
    }

    /**
     * Only a paused timer restarts, so a resume without a pause never doubles the ticks.
     */
    public void resume() {
        if (!m_paused || m_cancelled)
            return;
        m_paused = false;
        // Resume waits a full interval, not the time that was left at pause.
        m_handler.postDelayed(m_tick, m_interval);
    }
}
