/* Stand-in for the NHN ACE Adlib SDK (com.nhnace.adlib): only the members the Adlib adapter calls. */
package com.nhnace.adlib;

public enum AdlibAdSize {
    AD_SIZE_BANNER_50,
    AD_SIZE_BANNER_100,
    AD_SIZE_HALF_BANNER
}
