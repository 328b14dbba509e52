/* Stand-in for the Criteo Publisher SDK (com.criteo.publisher): only the members the Criteo adapter calls. */
package com.criteo.publisher;

public interface CriteoBannerAdListener {
    void onAdReceived(CriteoBannerView view);

    void onAdFailedToReceive(CriteoErrorCode code);

    void onAdLeftApplication();

    void onAdClicked();
}
