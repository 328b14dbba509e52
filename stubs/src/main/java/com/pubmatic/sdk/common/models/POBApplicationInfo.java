/* Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk): only the members the Pubmatic adapter calls. */
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
    public void setStoreURL(URL storeURL) {
    }
}
