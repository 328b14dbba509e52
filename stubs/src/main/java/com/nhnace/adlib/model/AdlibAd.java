/* Stand-in for the NHN ACE Adlib SDK (com.nhnace.adlib): only the members the Adlib adapter calls. */
package com.nhnace.adlib.model;

public class AdlibAd {
    private final String unitId;

    public AdlibAd(String unitId) {
        this.unitId = unitId;
    }
}
