/* Stand-in for the Display.io SDK (com.brandio.ads): only the members the DisplayIO adapter calls. */
package com.brandio.ads.ads;

public class Ad {
    private boolean paused;
    private boolean closed;

    public void activityPaused() {
        paused = true;
    }

    public void activityResumed() {
        paused = false;
    }

    public void close() {
        closed = true;
    }
}
