package com.zensatia.ads.scoupang.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a job on the main thread every interval milliseconds while it is resumed.
 */
public class Timer {

    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final Runnable m_job;
    private final int m_interval;
    private boolean m_running = false;

    private final Runnable m_tick = new Runnable() {
        @Override
        public void run() {
            // A pause called from inside the job still lets the line below re-post this tick, and
            // this check ends the chain there.
            if (!m_running) {
                return;
            }
            m_job.run();
            // The next tick is timed from the end of this job, so ticks drift by the job's run
            // time.
            m_handler.postDelayed(this, m_interval);
        }
    };

    public Timer(Runnable job, int interval) {
        m_job = job;
        m_interval = interval;
    }

    /**
     * Stops the ticks; resume starts them again.
     */
    public void pause() {
        m_running = false;
        m_handler.removeCallbacks(m_tick);
    }

    /**
     * Starts ticking; the first tick comes one interval later.
     */
    public void resume() {
        // A second resume would queue a second tick chain and double the rate.
        if (m_running) {
            return;
        }
        m_running = true;
        m_handler.postDelayed(m_tick, m_interval);
    }
}
