/* Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads): only the members the Amazon adapter calls. */
package com.amazon.device.ads;

public interface Ad {
}
