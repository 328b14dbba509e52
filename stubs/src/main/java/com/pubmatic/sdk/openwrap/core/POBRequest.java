/* Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk): only the members the Pubmatic adapter calls. */
package com.pubmatic.sdk.openwrap.core;

/** Request flags; the stand-in answers the same way whatever they are. */
public class POBRequest {
    public void enableDebugState(boolean enable) {
    }

    public void enableBidSummary(boolean enable) {
    }
}
