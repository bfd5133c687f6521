/*
 * Wraps the in-app billing client. Constructing it registers the product SKUs and starts setup,
 * and a successful setup queries the inventory. The inventory result records owned products, sets
 * the no-ads and first-recharge flags in GameProgress, and consumes each owned gold product; the
 * gold is credited in onConsumeFinished. purchase starts a flow whose result posts a PurchaseEvent
 * and then consumes gold, grants no-ads, or grants the recharge rewards. Each async client call
 * throws IabException while another is in progress, and that failure is shown as a toast.
 */
package com.cyrenex.star.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.emoji.pop.blitz.R;
import com.google.android.gms.games.Games;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.ProductCatalog;
import com.cyrenex.star.platform.billing.BillingClient;
import com.cyrenex.star.platform.billing.BillingResult;
import com.cyrenex.star.platform.billing.Inventory;
import com.cyrenex.star.platform.billing.OwnedProduct;
import com.cyrenex.star.platform.billing.Purchase;
import com.cyrenex.star.model.PurchaseEvent;
import com.cyrenex.star.model.RechargeRewardEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BillingManager extends BillingClient implements
        ProductCatalog,
        BillingClient.SetupListener,
        BillingClient.InventoryListener,
        BillingClient.ConsumeListener,
        BillingClient.PurchaseListener {

    private Activity activity;
    private GamesManager gamesManager;

    private static final String SKU_NO_ADS = "com.emoji.iab.android.noads";
    private static final String IBA_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

    /**
     * Static and shared by all instances; the key constructor appends the SKUs each time it runs,
     * and nothing clears the list.
     */
    private static final List<String> productSkus = new ArrayList<String>();
    private static final List<String> extraSkus = new ArrayList<String>();

    /**
     * Gold credited per consumable SKU; being in this map is also what marks a SKU for
     * consumption. For example, consuming gold3 adds 118 gold.
     */
    public static final Map<String, Integer> goldProductPrices = Collections.unmodifiableMap(new HashMap<String, Integer>() {{
        put("com.emoji.iab.android.gold1", 30);
        put("com.emoji.iab.android.gold2", 68);
        put("com.emoji.iab.android.gold3", 118);
        put("com.emoji.iab.android.gold4", 228);
        put("com.emoji.iab.android.gold5", 500);
        put("com.emoji.iab.android.gold6", 888);
    }});

    /**
     * Filled only by onQueryInventoryFinished, and entries are never removed; it is static, so
     * getPurchasedProduct works without an instance.
     */
    private static Map<String, OwnedProduct> purchasedProducts = new ConcurrentHashMap<String, OwnedProduct>();

    /**
     * activity and gamesManager are assigned only after the delegated constructor has already
     * called startSetup.
     */
    public BillingManager(Activity activity, GamesManager gamesManager) {
        this(activity, IBA_KEY);
        this.activity = activity;
        this.gamesManager = gamesManager;
    }

    /**
     * Registers eight SKUs to check for ownership, then starts setup with this as the listener, so
     * onSetupFinished continues the chain; used on its own, this constructor leaves activity
     * unset.
     */
    public BillingManager(Context context, String base64PublicKey) {
        super(context, base64PublicKey);
        productSkus.add(SKU_NO_ADS);
        productSkus.add("com.emoji.iab.android.gold1");
        productSkus.add("com.emoji.iab.android.gold2");
        productSkus.add("com.emoji.iab.android.gold3");
        productSkus.add("com.emoji.iab.android.gold4");
        productSkus.add("com.emoji.iab.android.gold5");
        productSkus.add("com.emoji.iab.android.gold6");
        productSkus.add("com.emoji.iab.android.newrechargerewards");
        startSetup(this);
    }

    /**
     * Passes request code 10001 and an empty payload; the outcome arrives in onPurchaseFinished.
     */
    public void purchase(String sku) {
        try {
            launchPurchaseFlow(activity, sku, 10001, this, "");
        } catch (IabException e) {
            e.printStackTrace();
            showErrorToast("Error launching purchase flow. Another async operation in progress.");
        }
    }

    @Override
    public void onSetupFinished(BillingResult billingResult) {
        Log.d("Iab", "Setup finished.");
        // After a failed setup, no inventory query runs, so the owned flags and any pending gold
        // are left as they were.
        if (!billingResult.isSuccess()) {
            showErrorToast("Problem setting up in-app billing: " + billingResult);
            return;
        }
        Log.d("Iab", "Setup successful. Querying inventory.");
        try {
            queryInventoryAsync(true, productSkus, extraSkus, this);
        } catch (IabException e) {
            showErrorToast("Error querying inventory. Another async operation in progress.");
        }
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inv) {
        Log.d("Iab", "Query inventory finished.");
        if (result.isFailure()) {
            showErrorToast("Failed to query inventory: " + result);
            return;
        }
        Log.d("Iab", "Query inventory was successful.");
        // Records only SKUs that are in productSkus; a SKU that is no longer owned keeps any
        // earlier entry, since nothing is removed.
        for (String productSku : productSkus) {
            if (inv.hasOwnedProduct(productSku)) {
                purchasedProducts.put(productSku, inv.getOwnedProduct(productSku));
            }
        }

        Purchase noads = inv.getPurchase(SKU_NO_ADS);
        // Recomputed from each inventory result, so a missing no-ads purchase turns the flag off.
        GameProgress.getInstance().setNoAd(noads != null);
        Log.d("Iab", "User is " + (GameProgress.getInstance().isNoAd() ? "True" : "False"));

        // First recharge rewards
        Purchase rechargeRewards = inv.getPurchase("com.emoji.iab.android.newrechargerewards");
        // Like no-ads, this flag is reset from each inventory result.
        GameProgress.getInstance().setFirstRechargeBought(rechargeRewards != null);

        // Starts a consume for every owned gold purchase; the gold is credited only when
        // onConsumeFinished reports success.
        for (String gold : goldProductPrices.keySet()) {
            Purchase gasPurchase = inv.getPurchase(gold);
            if (gasPurchase != null) {
                Log.d("Iab", "We have gas. Consuming it.");
                try {
                    consumeAsync(inv.getPurchase(gold), this);
                } catch (IabException e) {
                    showErrorToast("Error consuming gas. Another async operation in progress.");
                }
            }
        }
        Log.d("Iab", "Initial inventory query finished; enabling main UI.");
    }

    /**
     * Logs the message and shows a long toast; activity is the toast context, so it must already
     * be set.
     */
    void showErrorToast(String message) {
        Log.e("Iab", "**** TrivialDrive Error: " + message);
        Toast.makeText(activity, "Error: " + message, Toast.LENGTH_LONG).show();
    }

    /**
     * Dialog with a single OK button that only dismisses it; it also needs activity.
     */
    void showAlert(String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(activity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("Iab", "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        Log.d("Iab", "Consumption finished. Purchase: " + purchase + ", result: " + result);
        if (result.isSuccess()) {
            // Looks the gold up by SKU; for example, consuming gold2 adds 68. A SKU that is not
            // gold gives null and adds nothing.
            Integer gas = goldProductPrices.get(purchase.getSku());
            if (gas != null) {
                GameProgress.getInstance().addGold(gas);
            }
            Log.d("Iab", "Consumption successful. Provisioning.");
        } else {
            showErrorToast("Error while consuming: " + result);
        }
        Log.d("Iab", "End consumption flow.");
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase purchase) {
        Log.d("Iab", "Purchase finished: " + result + ", purchase: " + purchase);
        if (result.isFailure()) {
            // A failure with response code -1005 returns without a toast; every other failure
            // shows one.
            if (result.getResponse() != -1005) {
                showErrorToast("Error purchasing: " + result);
            }
            return;
        }
        Log.d("Iab", "Purchase successful.");
        // Posted for each successful purchase, before the SKU-specific handling below.
        GameApp.instance.eventBus.post(new PurchaseEvent(purchase.getSku()));
        // No gold is credited here; onConsumeFinished credits it once the consume succeeds.
        if (goldProductPrices.containsKey(purchase.getSku())) {
            Log.d("Iab", "Purchase is gold. Starting gas consumption.");
            try {
                consumeAsync(purchase, this);
            } catch (IabException e) {
                showErrorToast("Error consuming gas. Another async operation in progress.");
            }
        }
        else if ("com.emoji.iab.android.noads".equals(purchase.getSku())) {
            // bought the premium upgrade!
            Log.d("Iab", "Purchase is premium upgrade. Congratulating user.");
            showAlert("Thank you for upgrading to premium!");
            GameProgress.getInstance().setNoAd(true);
        }
        else if ("com.emoji.iab.android.newrechargerewards".equals(purchase.getSku())) {
            //first recharge rewards
            Games.Achievements.unlock(gamesManager.getApiClient(), activity.getString(R.string.achievement_new_recharge_rewards));
            // The recharge rewards unlock an achievement, post the event, add a fixed 150 gold and
            // set the flag that later inventory queries also restore.
            GameApp.instance.eventBus.post(new RechargeRewardEvent());
            GameProgress.getInstance().addGold(150);
            GameProgress.getInstance().setFirstRechargeBought(true);
        }
    }

    /**
     * Returns null for a SKU that no inventory query has reported as owned, including before the
     * first query finishes.
     */
    public static OwnedProduct getPurchasedProduct(String sku) {
        return purchasedProducts.get(sku);
    }

}
