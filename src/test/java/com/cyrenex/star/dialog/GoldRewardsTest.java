package com.cyrenex.star.dialog;

import static com.cyrenex.star.MenuPlayer.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;

import com.android.vending.billing.InAppBillingService;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.MenuPlayer;
import com.cyrenex.star.android.AndroidLauncher;
import com.cyrenex.star.platform.BillingManager;
import com.cyrenex.star.platform.billing.BillingResult;
import com.cyrenex.star.platform.billing.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Gold and rewards from the buttons a player taps, in the app started as the phone would start it:
 * the shop's purchases through the billing helper and the store stand-in, purchases handed to
 * BillingManager behind the signature check, the four video rewards and the share bonus.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldRewardsTest {
    private static final String GOLD3 = "com.emoji.iab.android.gold3";

    private MenuPlayer player;
    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    /** Starts the app as the start-up test does, signed in for today so no daily dialog covers the menu. */
    private MenuScreen start() {
        MenuPlayer.signedToday();
        player = new MenuPlayer();
        controller = player.controller;
        launcher = player.activity;
        frames(30);
        MenuScreen menu = player.find(MenuScreen.class, null);
        assertNotNull(menu);
        return menu;
    }

    @Test
    public void shopPurchasesAddNothingUnpaidOrUncheckedAndGoldOnlyBehindTheCheck() {
        MenuScreen menu = start();
        int gold = GameProgress.getInstance().getGold();
        player.tap(find(menu, Button.class, "coinads"));
        ShopDialog shop = find(menu, ShopDialog.class, null);
        Actor gold3Buy = find(find(shop, Label.class, "x118").getParent(), Button.class, null);

        // No payment set: the store answers unpaid, nothing is added and the player is told.
        player.tap(gold3Buy);
        Intent answer = storeAnswers();
        assertNull(answer.getStringExtra("INAPP_PURCHASE_DATA"));
        assertEquals(gold, GameProgress.getInstance().getGold());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error purchasing"));

        // Paid by the test, but the purchase can't pass the check against the placeholder key.
        InAppBillingService.setPaid(GOLD3);
        player.tap(gold3Buy);
        answer = storeAnswers();
        String data = answer.getStringExtra("INAPP_PURCHASE_DATA");
        assertNotNull(data);
        assertEquals(gold, GameProgress.getInstance().getGold());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Signature verification failed"));

        // Behind the check: the finished purchase is consumed at the store and adds its gold, and
        // the shop's counter rises to it.
        BillingManager billing = ReflectionHelpers.getField(launcher, "billingManager");
        billing.onPurchaseFinished(new BillingResult(0, "Success"), purchase(data));
        frames(120);
        assertEquals(gold + 118, GameProgress.getInstance().getGold());
        assertTrue(InAppBillingService.getInstance().getPurchases(3, launcher.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_ITEM_LIST").isEmpty());
        assertNotNull(find(shop, AnimatedNumberLabel.class, String.valueOf(gold + 118)));
    }

    @Test
    public void finishedNoAdsAndFirstChargePurchasesSetTheirFlags() {
        start();
        BillingManager billing = ReflectionHelpers.getField(launcher, "billingManager");
        int gold = GameProgress.getInstance().getGold();
        billing.onPurchaseFinished(new BillingResult(0, "Success"), purchase("{\"productId\":\"com.emoji.iab.android.noads\"}"));
        assertTrue(GameProgress.getInstance().isNoAd());

        billing.onPurchaseFinished(new BillingResult(0, "Success"),
                purchase("{\"productId\":\"com.emoji.iab.android.newrechargerewards\"}"));
        assertEquals(gold + 150, GameProgress.getInstance().getGold());
        assertTrue(GameProgress.getInstance().isFirstRechargeBought());
    }

    @Test
    public void menuVideoAndShopFreeRowEachPayOnce() {
        MenuScreen menu = start();
        int gold = GameProgress.getInstance().getGold();
        player.tap(find(menu, VideoRewardBanner.class, null).actionButton);
        frames(200);
        assertEquals(gold + 5, GameProgress.getInstance().getGold());

        // The video's activity covers the launcher and returns; the five minutes the menu video
        // started (the shop's free row shares them) pass.
        controller.pause().resume();
        menu.countDown.setLastVideoTime(System.currentTimeMillis() - 300001L);
        int remaining = GameProgress.getInstance().getRemainingDailyAds();
        player.tap(find(menu, Button.class, "coinads"));
        ShopDialog shop = find(menu, ShopDialog.class, null);
        assertTrue(shop.hasFreeVideo);
        player.tap(find(find(shop, Label.class, "x5").getParent(), Button.class, null));
        frames(120);
        assertEquals(gold + 10, GameProgress.getInstance().getGold());
        assertEquals(remaining - 1, GameProgress.getInstance().getRemainingDailyAds());
    }

    @Test
    public void gameVideoButtonAndLoseDialogFreeGoldEachPayOnce() {
        MenuScreen menu = start();
        player.tap(find(menu, Image.class, "play"));
        frames(60);
        GameScreen game = (GameScreen) GameApp.instance.getScreen();
        Stage ui = ReflectionHelpers.getField(game, "uiStage");
        int gold = GameProgress.getInstance().getGold();
        player.tap(find(ui.getRoot(), Button.class, "coin_video"));
        frames(120);
        assertEquals(gold + 10, GameProgress.getInstance().getGold());

        controller.pause().resume();
        game.showResultDialog();
        frames(60);
        ResultDialog lost = find(ui.getRoot(), ResultDialog.class, null);
        player.tap(find(lost, Label.class, "Free Get").getParent());
        frames(120);
        assertEquals(gold + 15, GameProgress.getInstance().getGold());
    }

    @Test
    public void shareBonusPaysThenRefusesWithinTheHour() {
        MenuScreen menu = start();
        int gold = GameProgress.getInstance().getGold();
        ShareRewardBanner friends = find(menu, ShareRewardBanner.class, null);
        player.tap(friends.actionButton);
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        IntentSender picked = null;
        for (String key : chooser.getExtras().keySet()) {
            // The chooser's result sender (its extra's name varies with the API level).
            if (chooser.getExtras().get(key) instanceof IntentSender) {
                picked = (IntentSender) chooser.getExtras().get(key);
            }
        }
        pick(picked);
        assertEquals(gold + 100, GameProgress.getInstance().getGold());

        // Within the hour: the banner opens no chooser, and a late pick pays nothing more.
        player.tap(friends.actionButton);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        pick(picked);
        assertEquals(gold + 100, GameProgress.getInstance().getGold());

        // The day's third share paid at exact midnight: no fourth share opens or pays today.
        menu.countDown.setLastShareTime(MenuPlayer.midnight(0));
        menu.countDown.setShareCount(3);
        frames(2);
        player.tap(friends.actionButton);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        pick(picked);
        assertEquals(gold + 100, GameProgress.getInstance().getGold());
    }

    /** The chooser reports the app the player picked through ShareReceiver. */
    private void pick(IntentSender sender) {
        try {
            sender.sendIntent(launcher, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                    new ComponentName("com.example.chat", "com.example.chat.ShareActivity")), null, null);
        } catch (IntentSender.SendIntentException e) {
            throw new AssertionError(e);
        }
        frames(10);
    }

    /** The store's purchase screen runs on the buy intent and its result comes back to the launcher. */
    private Intent storeAnswers() {
        frames(2);
        ShadowActivity shadow = shadowOf(launcher);
        Intent buy = shadow.getNextStartedActivityForResult().intent;
        Activity store = Robolectric.buildActivity(InAppBillingService.PurchaseActivity.class, buy).create().get();
        shadow.receiveResult(buy, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        frames(2);
        return shadowOf(store).getResultIntent();
    }

    private static Purchase purchase(String json) {
        try {
            return new Purchase(json, "");
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static void frames(int count) {
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }
}
