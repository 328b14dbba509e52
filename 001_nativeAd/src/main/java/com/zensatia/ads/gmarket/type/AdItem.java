package com.zensatia.ads.gmarket.type;

/**
 * One product of the server's list; Gson fills the fields from the JSON keys of the same names.
 */
public class AdItem {
    /**
     * Gson leaves a missing key at the field default: null for strings, 0 for productPrice.
     */
    private String productName;
    private String productImage;
    private long productPrice;
    private String landingUrl;

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public long getProductPrice() {
        return productPrice;
    }

    public String getLandingUrl() {
        return landingUrl;
    }
}
