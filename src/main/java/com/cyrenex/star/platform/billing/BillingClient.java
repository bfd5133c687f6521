package com.cyrenex.star.platform.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * In-app billing helper over the store's billing service. Each operation answers through its
 * listener; set-up, inventory and consumption later on the main looper, as the service does. No binding to the service is made yet, so set-up and every later
 * operation answer that billing is unavailable, and nothing is ever bought or owned.
 */
public class BillingClient {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    public interface SetupListener {
        void onSetupFinished(BillingResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface ConsumeListener {
        void onConsumeFinished(Purchase purchase, BillingResult result);
    }

    public interface PurchaseListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    /** Thrown when an operation can't start, e.g. while another one is running. */
    public static class IabException extends Exception {
        public IabException(String message) {
            super(message);
        }
    }

    protected final Context context;
    /** The store's public key that purchases are checked against. */
    protected final String signatureBase64;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BillingClient(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    public void startSetup(final SetupListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(unavailable());
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> itemSkus, List<String> subsSkus,
                                    final InventoryListener listener) throws IabException {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(unavailable(), null);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
                                   String extraData) throws IabException {
        listener.onPurchaseFinished(unavailable(), null);
    }

    public void consumeAsync(final Purchase purchase, final ConsumeListener listener) throws IabException {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, unavailable());
            }
        });
    }

    /** Handles the store's answer to a purchase flow; false when the request is not one. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    private BillingResult unavailable() {
        return new BillingResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device.");
    }
}
