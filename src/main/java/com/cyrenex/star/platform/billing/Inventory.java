package com.cyrenex.star.platform.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: owned products and their purchases, by sku.
 */
public class Inventory {
    final Map<String, OwnedProduct> products = new HashMap<String, OwnedProduct>();
    final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        products.put(purchase.getSku(), new OwnedProduct(purchase.getSku()));
        purchases.put(purchase.getSku(), purchase);
    }

    public boolean hasOwnedProduct(String sku) {
        return products.containsKey(sku);
    }

    public OwnedProduct getOwnedProduct(String sku) {
        return products.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
