/*
 * Delivers a result with its error code; HttpHandler passes null data on failure.
 */
package com.zensatia.ads.sdk.common;

import com.zensatia.ads.sdk.WErrorCode;

public interface Callback<T> {
    void onResult(T result, WErrorCode err);
}
