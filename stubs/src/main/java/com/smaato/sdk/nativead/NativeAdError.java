/* Stand-in for the Smaato SDK (com.smaato.sdk): only the members the Smaato adapters call. */
package com.smaato.sdk.nativead;

public enum NativeAdError {
    INVALID_REQUEST
}
