/* Stand-in for the Digital Turbine (Fyber Marketplace) SDK (com.fyber.inneractive.sdk.external): only the members the DigitalTurbine adapter calls. */
package com.fyber.inneractive.sdk.external;

public interface InneractiveUnitController {
    class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
