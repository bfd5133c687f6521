package com.cyrenex.star.platform.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * In-app billing helper over the store's billing service (version 3). Each operation answers
 * through its listener, posted to the main thread after the call returns (the purchase flow
 * answers from onActivityResult). Every purchase the store reports is checked against the public
 * key given here (SHA1withRSA over the purchase data); one that fails the check is not handed on
 * as bought.
 */
public class BillingClient {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int IABHELPER_BAD_RESPONSE = -1002;
    private static final int IABHELPER_VERIFICATION_FAILED = -1003;
    private static final int IABHELPER_USER_CANCELLED = -1005;
    private static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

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
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InAppBillingService service;
    private String asyncOperation;
    private int purchaseRequestCode;
    private PurchaseListener purchaseListener;

    public BillingClient(Context context, String base64PublicKey) {
        this.context = context.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    public void startSetup(final SetupListener listener) {
        InAppBillingService store = InAppBillingService.getInstance();
        int response = store.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
        if (response == BILLING_RESPONSE_RESULT_OK) {
            service = store;
        }
        final BillingResult result = new BillingResult(response, response == BILLING_RESPONSE_RESULT_OK
                ? "Setup successful." : "Error checking for billing v3 support.");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSetupFinished(result);
            }
        });
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> itemSkus, List<String> subsSkus,
                                    final InventoryListener listener) throws IabException {
        startAsync("refresh inventory");
        Bundle owned = service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, null);
        int response = owned.getInt("RESPONSE_CODE");
        final Inventory inventory = new Inventory();
        if (response == BILLING_RESPONSE_RESULT_OK) {
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; i < data.size(); i++) {
                try {
                    Purchase purchase = new Purchase(data.get(i), signatures.get(i));
                    if (verifyPurchase(data.get(i), signatures.get(i))) {
                        inventory.addPurchase(purchase);
                    } else {
                        Log.w("Iab", "Purchase signature verification FAILED for sku " + purchase.getSku());
                        response = IABHELPER_VERIFICATION_FAILED;
                    }
                } catch (JSONException e) {
                    response = IABHELPER_BAD_RESPONSE;
                }
            }
        }
        endAsync();
        final BillingResult result = new BillingResult(response, "Inventory refresh");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(result, inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener,
                                   String extraData) throws IabException {
        startAsync("launchPurchaseFlow");
        Bundle buy = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
        int response = buy.getInt("RESPONSE_CODE");
        if (response != BILLING_RESPONSE_RESULT_OK) {
            endAsync();
            listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
            return;
        }
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        activity.startActivityForResult((Intent) buy.getParcelable("BUY_INTENT"), requestCode);
    }

    public void consumeAsync(final Purchase purchase, final ConsumeListener listener) throws IabException {
        startAsync("consume");
        int response = service.consumePurchase(API_VERSION, context.getPackageName(), purchase.getToken());
        endAsync();
        final BillingResult result = new BillingResult(response,
                (response == BILLING_RESPONSE_RESULT_OK ? "Successful consume of sku " : "Error consuming sku ")
                        + purchase.getSku());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, result);
            }
        });
    }

    /** Handles the store's answer to a purchase flow; false when the request is not one. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) {
            return false;
        }
        PurchaseListener listener = purchaseListener;
        purchaseListener = null;
        endAsync();
        if (data == null) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_BAD_RESPONSE, "Null data in IAB result"), null);
            return true;
        }
        int response = data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK) {
            Purchase purchase;
            try {
                purchase = new Purchase(purchaseData, signature);
            } catch (JSONException | NullPointerException e) {
                listener.onPurchaseFinished(new BillingResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
                return true;
            }
            if (!verifyPurchase(purchaseData, signature)) {
                listener.onPurchaseFinished(new BillingResult(IABHELPER_VERIFICATION_FAILED,
                        "Signature verification failed for sku " + purchase.getSku()), purchase);
                return true;
            }
            listener.onPurchaseFinished(new BillingResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new BillingResult(response, "Problem purchasing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new BillingResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE,
                    "Unknown purchase response."), null);
        }
        return true;
    }

    /** True only when the signature over the purchase data checks out against the public key. */
    private boolean verifyPurchase(String purchaseData, String signature) {
        if (TextUtils.isEmpty(purchaseData) || TextUtils.isEmpty(signatureBase64) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(signatureBase64, Base64.DEFAULT)));
            Signature check = Signature.getInstance("SHA1withRSA");
            check.initVerify(key);
            check.update(purchaseData.getBytes("UTF-8"));
            return check.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e("Iab", "Purchase signature could not be checked: " + e);
            return false;
        }
    }

    private void startAsync(String operation) throws IabException {
        if (service == null) {
            throw new IabException("Billing is not set up; can't " + operation);
        }
        if (asyncOperation != null) {
            throw new IabException("Can't start " + operation + " because " + asyncOperation + " is in progress.");
        }
        asyncOperation = operation;
    }

    private void endAsync() {
        asyncOperation = null;
    }
}
