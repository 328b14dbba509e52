/* Stand-in for the ironSource Mediation SDK (com.ironsource.mediationsdk): only the members the IronSource adapters call. */
package com.ironsource.mediationsdk.model;

public class InterstitialPlacement {
    private final String placementName;

    public InterstitialPlacement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
