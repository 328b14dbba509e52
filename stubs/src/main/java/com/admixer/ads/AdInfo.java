/* Stand-in for the AdMixer SDK (com.admixer): only the members the AdMixer adapter calls. */
package com.admixer.ads;

public class AdInfo {
    final String adSpaceId;

    public AdInfo(String adSpaceId) {
        this.adSpaceId = adSpaceId;
    }

    public void setMaxRetryCountInSlot(int count) {
    }
}
