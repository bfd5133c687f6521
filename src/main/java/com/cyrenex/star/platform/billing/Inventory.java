package com.cyrenex.star.platform.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * What an inventory query found: the purchases of owned products, by sku.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }

    public boolean hasOwnedProduct(String sku) {
        return purchases.containsKey(sku);
    }

    public OwnedProduct getOwnedProduct(String sku) {
        return hasOwnedProduct(sku) ? new OwnedProduct(sku) : null;
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
