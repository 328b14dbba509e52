/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): only the members the Pangle adapters call. */
package com.bytedance.sdk.openadsdk;

/** An image without a URL, so it is never valid and nothing is fetched. */
public class TTImage {
    TTImage() {
    }

    public boolean isValid() {
        return false;
    }

    public String getImageUrl() {
        return null;
    }
}
