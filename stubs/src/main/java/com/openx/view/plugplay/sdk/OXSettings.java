/* Stand-in for the OpenX ad SDK (com.openx.view.plugplay): only the members the OpenX adapter calls. */
package com.openx.view.plugplay.sdk;

public class OXSettings {
    public static boolean sendMRAIDSupportParams = true;
}
