/* Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk): only the members the Pubmatic adapter calls. */
package com.pubmatic.sdk.common;

import com.pubmatic.sdk.common.models.POBApplicationInfo;
import com.pubmatic.sdk.common.models.POBLocation;

/** SDK-wide settings; the stand-in keeps them and serves the same way whatever they are. */
public class OpenWrapSDK {
    public enum LogLevel {
        All
    }

    public static void setLogLevel(LogLevel level) {
    }

    public static void allowLocationAccess(boolean allow) {
    }

    public static void setApplicationInfo(POBApplicationInfo info) {
    }

    public static void setLocation(POBLocation location) {
    }
}
