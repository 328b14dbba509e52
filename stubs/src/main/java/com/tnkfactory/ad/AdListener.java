/* Stand-in for the Tnk ad SDK (com.tnkfactory.ad): only the members the Tnk adapters call. */
package com.tnkfactory.ad;

/** Every callback does nothing unless overridden. */
public class AdListener {
    public void onClick(AdItem adItem) {
    }

    public void onError(AdItem adItem, AdError error) {
    }

    public void onLoad(AdItem adItem) {
    }

    public void onClose(AdItem adItem, int type) {
    }

    public void onShow(AdItem adItem) {
    }
}
