/* Stand-in for the AdColony SDK (com.adcolony.sdk): only the members the AdColony adapters call. */
package com.adcolony.sdk;

public class AdColonyAdSize {
    public static final AdColonyAdSize BANNER = new AdColonyAdSize();
}
