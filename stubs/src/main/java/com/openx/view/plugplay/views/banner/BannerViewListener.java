/* Stand-in for the OpenX ad SDK (com.openx.view.plugplay): only the members the OpenX adapter calls. */
package com.openx.view.plugplay.views.banner;

import com.openx.view.plugplay.errors.AdException;
import com.openx.view.plugplay.models.AdDetails;

public interface BannerViewListener {
    void adDidLoad(BannerView view, AdDetails details);

    void adDidFailToLoad(BannerView view, AdException exception);

    void adDidDisplay(BannerView view);

    void adDidComplete(BannerView view);

    void adWasClicked(BannerView view);

    void adClickThroughDidClose(BannerView view);

    void adDidExpand(BannerView view);

    void adDidCollapse(BannerView view);
}
