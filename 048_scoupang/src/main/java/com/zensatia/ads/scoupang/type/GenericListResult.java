package com.zensatia.ads.scoupang.type;

import java.util.List;

/**
 * The server's answer: a list under "data".
 */
public class GenericListResult<T> {
    /**
     * Null when the JSON has no "data" key.
     */
    public List<T> data;
}
