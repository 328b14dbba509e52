/* Stand-in for the NHN ACE Adlib SDK (com.nhnace.adlib): only the members the Adlib adapter calls. */
package com.nhnace.adlib;

public class AdlibSdkSetting {
    private boolean testMode;

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
