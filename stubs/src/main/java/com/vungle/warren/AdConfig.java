/* Stand-in for the Vungle SDK (com.vungle.warren): only the members the Vungle adapter calls. */
package com.vungle.warren;

/** Play options; the stand-in plays the same way whatever they are. */
public class AdConfig {
    public void setAdOrientation(int adOrientation) {
    }

    public void setMuted(boolean muted) {
    }

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }
}
