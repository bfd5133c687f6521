package com.cyrenex.star.platform.billing;

/**
 * The store's details of a product the player owns.
 */
public class OwnedProduct {
    public final String sku;

    public OwnedProduct(String sku) {
        this.sku = sku;
    }
}
