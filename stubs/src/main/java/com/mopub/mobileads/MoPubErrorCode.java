/* Stand-in for the MoPub ad SDK (com.mopub): only the members the project calls. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
