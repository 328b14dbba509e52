/* Stand-in for the Adnova ad SDK (com.byappsoft.huvleadlib): only the members the Adnova adapters call. */
package com.byappsoft.huvleadlib;

public enum ANClickThroughAction {
    OPEN_DEVICE_BROWSER
}
