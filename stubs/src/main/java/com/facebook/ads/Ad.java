/* Stand-in for the Facebook Audience Network SDK (com.facebook.ads): only the members the Facebook adapters call. */
package com.facebook.ads;

public interface Ad {
}
