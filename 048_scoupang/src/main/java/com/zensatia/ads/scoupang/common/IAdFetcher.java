package com.zensatia.ads.scoupang.common;

import com.zensatia.ads.scoupang.type.AdItem;
import com.zensatia.ads.scoupang.type.AdSize;
import com.zensatia.ads.scoupang.type.GenericListResult;

/**
 * Fetches the product list for one request.
 */
public interface IAdFetcher {
    /**
     * Results come only through the callback; DirectAdFetcher calls it after fetchAd has returned.
     */
    void fetchAd(AdSize size, Callback<GenericListResult<AdItem>> callback);
}
