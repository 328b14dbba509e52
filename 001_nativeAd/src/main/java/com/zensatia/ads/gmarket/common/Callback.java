/*
 * Receives one asynchronous result together with its GMError outcome code.
 */
package com.zensatia.ads.gmarket.common;

import com.zensatia.ads.gmarket.GMError;

public interface Callback<T> {
    void onResult(T result, GMError error);
}
