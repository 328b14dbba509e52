/* Stand-in for the Prebid Mobile SDK (org.prebid.mobile): only the members the Prebid adapter calls. */
package org.prebid.mobile;

import android.content.Context;

/** Global settings; the stand-in's auctions do not depend on them. */
public class PrebidMobile {

    /**
     * Unlike Prebid, setters store nothing.
     */
    public static void setPrebidServerHost(Host host) {
    }

    public static void setPrebidServerAccountId(String accountId) {
    }

    public static void setShareGeoLocation(boolean share) {
    }

    public static void setApplicationContext(Context context) {
    }

    public static void setStoredAuctionResponse(String responseId) {
    }
}
