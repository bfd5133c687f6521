package com.cyrenex.star.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidBackend;
import com.badlogic.gdx.e.a.b_2;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.GameScreen;
import com.cyrenex.star.android.AndroidLauncher;
import com.cyrenex.star.platform.BillingManager;
import com.cyrenex.star.platform.billing.BillingResult;
import com.cyrenex.star.platform.billing.Purchase;
import com.emoji.pop.blitz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    private ActivityController<AndroidLauncher> controller;
    private AndroidLauncher launcher;

    /** Starts the app as the start-up test does, signed in for today so no daily dialog covers the menu. */
    private MenuScreen start() {
        RuntimeEnvironment.getApplication().getSharedPreferences("sign", Context.MODE_PRIVATE).edit()
                .putLong("last_sign", System.currentTimeMillis()).commit();
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        for (int frame = 0; frame < 300 && !(GameApp.instance.getScreen() instanceof MenuScreen2); frame++) {
            frames(1);
        }
        frames(30);
        MenuScreen menu = find(stage(), MenuScreen.class, null);
        assertNotNull(menu);
        return menu;
    }

    @Test
    public void shopPurchasesAddNothingUnpaidOrUncheckedAndGoldOnlyBehindTheCheck() {
        MenuScreen menu = start();
        int gold = GameProgress.getInstance().getGold();
        tap(find(menu, com.badlogic.gdx.e.a.b.a.class, "coinads"));
        ShopDialog shop = find(menu, ShopDialog.class, null);
        b_2 gold3Buy = find(find(shop, com.badlogic.gdx.e.a.b.f.class, "x118").f(), com.badlogic.gdx.e.a.b.a.class, null);

        // No payment set: the store answers unpaid, nothing is added and the player is told.
        tap(gold3Buy);
        Intent answer = storeAnswers();
        assertNull(answer.getStringExtra("INAPP_PURCHASE_DATA"));
        assertEquals(gold, GameProgress.getInstance().getGold());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Error purchasing"));

        // Paid by the test, but the purchase can't pass the check against the placeholder key.
        InAppBillingService.setPaid(GOLD3);
        tap(gold3Buy);
        answer = storeAnswers();
        String data = answer.getStringExtra("INAPP_PURCHASE_DATA");
        assertNotNull(data);
        assertEquals(gold, GameProgress.getInstance().getGold());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Signature verification failed"));

        // Behind the check: the finished purchase is consumed at the store and adds its gold, and
        // the shop's counter rises to it.
        BillingManager billing = ReflectionHelpers.getField(launcher, "shareHelper");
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
        BillingManager billing = ReflectionHelpers.getField(launcher, "shareHelper");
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
        tap(find(menu, VideoRewardBanner.class, null).actionButton);
        frames(200);
        assertEquals(gold + 5, GameProgress.getInstance().getGold());

        // The video's activity covers the launcher and returns; the five minutes the menu video
        // started (the shop's free row shares them) pass.
        controller.pause().resume();
        menu.countDown.setValueLong(System.currentTimeMillis() - 300001L);
        int remaining = GameProgress.getInstance().getRemainingDailyAds();
        tap(find(menu, com.badlogic.gdx.e.a.b.a.class, "coinads"));
        ShopDialog shop = find(menu, ShopDialog.class, null);
        assertTrue(shop.hasFreeVideo);
        tap(find(find(shop, com.badlogic.gdx.e.a.b.f.class, "x5").f(), com.badlogic.gdx.e.a.b.a.class, null));
        frames(120);
        assertEquals(gold + 10, GameProgress.getInstance().getGold());
        assertEquals(remaining - 1, GameProgress.getInstance().getRemainingDailyAds());
    }

    @Test
    public void gameVideoButtonAndLoseDialogFreeGoldEachPayOnce() {
        MenuScreen menu = start();
        tap(find(menu, com.badlogic.gdx.e.a.b.d.class, "play"));
        frames(60);
        GameScreen game = (GameScreen) GameApp.instance.getScreen();
        com.badlogic.gdx.e.a.h ui = ReflectionHelpers.getField(game, "uiStage");
        int gold = GameProgress.getInstance().getGold();
        tap(find(ui, com.badlogic.gdx.e.a.b.a.class, "coin_video"));
        frames(120);
        assertEquals(gold + 10, GameProgress.getInstance().getGold());

        controller.pause().resume();
        game.showResultDialog();
        frames(60);
        ResultDialog lost = find(ui, ResultDialog.class, null);
        tap(find(lost, com.badlogic.gdx.e.a.b.f.class, "Free Get").f());
        frames(120);
        assertEquals(gold + 15, GameProgress.getInstance().getGold());
    }

    @Test
    public void shareBonusPaysThenRefusesWithinTheHour() {
        MenuScreen menu = start();
        int gold = GameProgress.getInstance().getGold();
        ShareRewardBanner friends = find(menu, ShareRewardBanner.class, null);
        tap(friends.actionButton);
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
        tap(friends.actionButton);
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

    private static com.badlogic.gdx.e.a.h stage() {
        return (com.badlogic.gdx.e.a.h) ((AndroidBackend) Gdx.input).getInputProcessor();
    }

    private static <T extends b_2> T find(com.badlogic.gdx.e.a.h stage, Class<T> type, String mark) {
        return find(stage.j(), type, mark);
    }

    /** The first shown actor of the type under root whose atlas region or text is mark (any, if null). */
    private static <T extends b_2> T find(b_2 root, Class<T> type, String mark) {
        if (root == null || !root.h()) {
            return null;
        }
        if (type.isInstance(root) && (mark == null || mark.equals(markOf(root)))) {
            return type.cast(root);
        }
        if (root instanceof com.badlogic.gdx.e.a.e) {
            for (b_2 child : ((com.badlogic.gdx.e.a.e) root).B()) {
                T found = find(child, type, mark);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String markOf(b_2 actor) {
        if (actor instanceof com.badlogic.gdx.e.a.b.f) {
            return ((com.badlogic.gdx.e.a.b.f) actor).A().toString();
        }
        com.badlogic.gdx.e.a.c.d drawable = actor instanceof com.badlogic.gdx.e.a.b.d ? ((com.badlogic.gdx.e.a.b.d) actor).getDrawable()
                : actor instanceof com.badlogic.gdx.e.a.b.a ? ((com.badlogic.gdx.e.a.b.a) actor).getStyle().a : null;
        if (drawable instanceof com.badlogic.gdx.e.a.c.i
                && ((com.badlogic.gdx.e.a.c.i) drawable).getRegion() instanceof com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) {
            return ((com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion) ((com.badlogic.gdx.e.a.c.i) drawable).getRegion()).name;
        }
        return null;
    }

    /** A finger down and up on the game view at the actor's centre, as a player taps. */
    private void tap(b_2 actor) {
        assertNotNull(actor);
        float x = actor.k() / 2, y = actor.l() / 2;
        for (b_2 a = actor; a != null; a = a.f()) {
            x += a.i();
            y += a.j();
        }
        View view = launcher.findViewById(R.id.gdx_view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float screenX = at[0] + x * view.getWidth() / 480f, screenY = at[1] + view.getHeight() - y * view.getHeight() / 800f;
        long now = SystemClock.uptimeMillis();
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, screenX, screenY, 0));
        frames(3);
        launcher.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, screenX, screenY, 0));
        frames(3);
    }
}
