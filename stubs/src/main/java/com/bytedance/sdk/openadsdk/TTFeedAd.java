/* Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): only the members the Pangle adapters call. */
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(String codeId, int index) {
        super(codeId, index);
    }
}
