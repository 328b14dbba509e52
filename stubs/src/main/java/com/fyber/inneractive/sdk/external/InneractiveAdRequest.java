/* Stand-in for the Digital Turbine (Fyber Marketplace) SDK (com.fyber.inneractive.sdk.external): only the members the DigitalTurbine adapter calls. */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }
}
