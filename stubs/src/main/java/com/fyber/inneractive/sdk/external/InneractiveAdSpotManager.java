/* Stand-in for the Digital Turbine (Fyber Marketplace) SDK (com.fyber.inneractive.sdk.external): only the members the DigitalTurbine adapter calls. */
package com.fyber.inneractive.sdk.external;

public class InneractiveAdSpotManager {
    private static final InneractiveAdSpotManager INSTANCE = new InneractiveAdSpotManager();

    public static InneractiveAdSpotManager get() {
        return INSTANCE;
    }

    public InneractiveAdSpot createSpot() {
        return new InneractiveAdSpot();
    }
}
