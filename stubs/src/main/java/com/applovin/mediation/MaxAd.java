/* Stand-in for the AppLovin MAX SDK (com.applovin): only the members the Applovin adapters call. */
package com.applovin.mediation;

/** A served ad, handed to the listeners. */
public class MaxAd {
}
