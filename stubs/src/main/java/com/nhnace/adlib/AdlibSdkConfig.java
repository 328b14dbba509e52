/* Stand-in for the NHN ACE Adlib SDK (com.nhnace.adlib): only the members the Adlib adapter calls. */
package com.nhnace.adlib;

public class AdlibSdkConfig {
    public String getAdlibVersion() {
        return "stand-in";
    }
}
