/* Stand-in for the Criteo Publisher SDK (com.criteo.publisher): only the members the Criteo adapter calls. */
package com.criteo.publisher.model;

public class BannerAdUnit {
    private final String adUnitId;
    private final AdSize size;

    public BannerAdUnit(String adUnitId, AdSize size) {
        this.adUnitId = adUnitId;
        this.size = size;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
