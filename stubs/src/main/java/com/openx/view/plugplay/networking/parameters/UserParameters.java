/* Stand-in for the OpenX ad SDK (com.openx.view.plugplay): only the members the OpenX adapter calls. */
package com.openx.view.plugplay.networking.parameters;

public class UserParameters {
    private float latitude;
    private float longitude;

    public void setUserLatLng(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
