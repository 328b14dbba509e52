/*
 * Gson fills data and logoUrl from JSON keys of the same names.
 */
package com.zensatia.ads.gmarket.type;

import java.util.List;

public class GenericListResult<T> {
    public List<T> data;
    public String logoUrl;
}
