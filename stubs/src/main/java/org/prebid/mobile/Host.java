/* Stand-in for the Prebid Mobile SDK (org.prebid.mobile): only the members the Prebid adapter calls. */
package org.prebid.mobile;

public enum Host {
    RUBICON, APPNEXUS
}
