// Stand-in for the Play Store's in-app billing service (version 3) and its purchase screen, which the
// game's billing helper talks to. It keeps its purchases in memory and answers unpaid: the purchase
// screen comes back unpaid and nothing is owned, unless a test's own call to setPaid has paid for
// that sku's next purchase. It holds no store key, so the purchases it reports carry no signature.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class InAppBillingService {
    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    private static final int RESPONSE_ERROR = 6;
    private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
    private static final int RESPONSE_ITEM_NOT_OWNED = 8;

    private static final InAppBillingService instance = new InAppBillingService();

    private final Set<String> paid = new HashSet<String>();
    /** Owned purchases by sku: their purchase data as the store reports it. */
    private final Map<String, String> owned = new LinkedHashMap<String, String>();
    private int orders;

    public static InAppBillingService getInstance() {
        return instance;
    }

    /** Only a test calls this: the next purchase of the sku is paid. */
    public static synchronized void setPaid(String sku) {
        instance.paid.add(sku);
    }

    public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESPONSE_OK : RESPONSE_BILLING_UNAVAILABLE;
    }

    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        Bundle bundle = new Bundle();
        if (owned.containsKey(sku)) {
            bundle.putInt("RESPONSE_CODE", RESPONSE_ITEM_ALREADY_OWNED);
            return bundle;
        }
        Intent buy = new Intent("com.android.vending.billing.PURCHASE")
                .setClassName(packageName, PurchaseActivity.class.getName())
                .putExtra("packageName", packageName)
                .putExtra("sku", sku)
                .putExtra("developerPayload", developerPayload);
        bundle.putInt("RESPONSE_CODE", RESPONSE_OK);
        bundle.putParcelable("BUY_INTENT", buy);
        return bundle;
    }

    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESPONSE_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>(owned.keySet()));
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
        ArrayList<String> signatures = new ArrayList<String>();
        for (int i = 0; i < owned.size(); i++) {
            signatures.add("");
        }
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return bundle;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, String> entry : owned.entrySet()) {
            try {
                if (new JSONObject(entry.getValue()).getString("purchaseToken").equals(purchaseToken)) {
                    owned.remove(entry.getKey());
                    return RESPONSE_OK;
                }
            } catch (JSONException e) {
                return RESPONSE_ERROR;
            }
        }
        return RESPONSE_ITEM_NOT_OWNED;
    }

    /** The purchase screen's answer to a buy intent: the purchase's data when paid, else an error. */
    synchronized Intent answer(Intent buy) throws JSONException {
        String sku = buy.getStringExtra("sku");
        Intent result = new Intent();
        if (!paid.remove(sku)) {
            return result.putExtra("RESPONSE_CODE", RESPONSE_ERROR);
        }
        orders++;
        String data = new JSONObject()
                .put("orderId", "stand-in." + orders)
                .put("packageName", buy.getStringExtra("packageName"))
                .put("productId", sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0)
                .put("developerPayload", buy.getStringExtra("developerPayload"))
                .put("purchaseToken", "token." + orders)
                .toString();
        owned.put(sku, data);
        return result.putExtra("RESPONSE_CODE", RESPONSE_OK)
                .putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", "");
    }

    /** The store's purchase screen: it finishes at once with the store's answer. */
    public static class PurchaseActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                setResult(RESULT_OK, instance.answer(getIntent()));
            } catch (JSONException e) {
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }
}
