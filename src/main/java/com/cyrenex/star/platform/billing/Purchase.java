package com.cyrenex.star.platform.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase the store reports for a sku: its purchase data (JSON) and the store's signature over it.
 */
public class Purchase {
    private final String sku;
    private final String token;
    private final String originalJson;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject json = new JSONObject(jsonPurchaseInfo);
        this.sku = json.getString("productId");
        this.token = json.optString("purchaseToken");
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getSku() {
        return sku;
    }

    String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + originalJson + ", signature: " + signature;
    }
}
