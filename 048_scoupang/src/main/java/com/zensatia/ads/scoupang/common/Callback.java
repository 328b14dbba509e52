package com.zensatia.ads.scoupang.common;

import com.zensatia.ads.scoupang.SCError;

/**
 * Receives the result of an asynchronous call, with SUCCESS or the error that stopped it.
 */
public interface Callback<T> {
    /**
     * On failure the result is null; on SUCCESS it may also be null, e.g. a device id when
     * ANDROID_ID is missing.
     */
    void onResult(T result, SCError error);
}
