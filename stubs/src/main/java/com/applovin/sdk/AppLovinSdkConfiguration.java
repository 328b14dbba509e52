/* Stand-in for the AppLovin MAX SDK (com.applovin): only the members the Applovin adapters call. */
package com.applovin.sdk;

/** What initialisation reports back; the adapters read nothing from it. */
public class AppLovinSdkConfiguration {
}
