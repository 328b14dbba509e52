/* Stand-in for the MoPub ad SDK (com.mopub): only the members the project calls. */
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
