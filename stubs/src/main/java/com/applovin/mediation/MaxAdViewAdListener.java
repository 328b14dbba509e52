/* Stand-in for the AppLovin MAX SDK (com.applovin): only the members the Applovin adapters call. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
