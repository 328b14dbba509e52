/* Stand-in for the Criteo Publisher SDK (com.criteo.publisher): only the members the Criteo adapter calls. */
package com.criteo.publisher.model;

public class InterstitialAdUnit {
    private final String adUnitId;

    public InterstitialAdUnit(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
