/* Stand-in for the Mobon (Enliple) ad SDK (com.mobon.sdk): only the members the Enliple adapters call. */
package com.mobon.sdk;

public class Key {
    public enum INTERSTITIAL_TYPE {
        FULL
    }

    public enum INTERSTITIAL_KEYCODE {
        ADCLICK
    }
}
