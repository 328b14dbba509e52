/*
 * Loads an ad's product list for a size and reports it through a callback.
 */
package com.zensatia.ads.gmarket.common;

import com.zensatia.ads.gmarket.type.AdItem;
import com.zensatia.ads.gmarket.type.AdSize;
import com.zensatia.ads.gmarket.type.GenericListResult;

public interface IAdFetcher {
    void fetchAd(AdSize size, Callback<GenericListResult<AdItem>> callback);
}
