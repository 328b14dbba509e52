/*
 * Read-only record of one product from the server's list. Nothing in the class assigns the fields,
 * so they are filled from outside by their matching JSON keys and exposed only through getters.
 */
package com.zensatia.ads.scoupang.type;

/**
 * One product of the server's list. The field names are the JSON keys.
 */
public class AdItem {
    private long productId;
    private String productName;
    private String productImage;
    private long productPrice;
    private boolean isRocket;
    private String landingUrl;
    private String impressionUrl;

    public long getProductId() { return productId; }

    public String getProductName() { return productName; }

    public String getProductImage() { return productImage; }

    public long getProductPrice() { return productPrice; }

    public boolean getIsRocket() { return isRocket; }

    public String getLandingUrl() { return landingUrl; }

    public String getImpressionUrl() { return impressionUrl; }
}
