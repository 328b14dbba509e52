/* Stand-in for the Tnk ad SDK (com.tnkfactory.ad): only the members the Tnk adapters call. */
package com.tnkfactory.ad;

/** What the listener is told about: a banner view, an interstitial or a native item. */
public interface AdItem {
}
