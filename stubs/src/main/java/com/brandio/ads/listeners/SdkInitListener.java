/* Stand-in for the Display.io SDK (com.brandio.ads): only the members the DisplayIO adapter calls. */
package com.brandio.ads.listeners;

import com.brandio.ads.exceptions.DIOError;

public interface SdkInitListener {
    void onInit();

    void onInitError(DIOError error);
}
