/* Stand-in for the Mobwith ad SDK (com.mobwith): only the members the Mobwith adapters call. */
package com.mobwith.sdk;

public class Key {
    public enum INTERSTITIAL_TYPE {
        FULL
    }

    public enum INTERSTITIAL_KEYCODE {
        ADCLICK
    }
}
