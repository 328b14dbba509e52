/* Stand-in for the ExelBid (Onnuri) ad SDK (com.onnuridmc.exelbid): only the members the Onnuri adapters call. */
package com.onnuridmc.exelbid.common;

public interface OnBannerAdListener {
    void onAdLoaded();

    void onAdFailed(ExelBidError error, int statusCode);

    void onAdClicked();
}
