/* Stand-in for the Display.io SDK (com.brandio.ads): only the members the DisplayIO adapter calls. */
package com.brandio.ads.ads;

public class Banner extends Ad {
    public enum Position {
        BELOW_THE_FOLD
    }
}
