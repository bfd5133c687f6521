package com.cyrenex.star.android.analytics;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.cyrenex.star.model.ComboShownEvent;
import com.cyrenex.star.model.GameOverDialogCloseEvent;
import com.cyrenex.star.model.GiveUpClickedEvent;
import com.cyrenex.star.model.LevelFinishedEvent;
import com.cyrenex.star.model.LevelLostEvent;
import com.cyrenex.star.model.GambleOpenEvent;
import com.cyrenex.star.model.GambleSpinEvent;
import com.cyrenex.star.model.PurchaseEvent;
import com.cyrenex.star.model.RechargeRewardEvent;
import com.cyrenex.star.model.NewGameEvent;
import com.cyrenex.star.model.GoldChangedEvent;
import com.cyrenex.star.model.SignEvent;
import com.cyrenex.star.model.ShopTapEvent;
import com.cyrenex.star.model.ShopOpenEvent;
import com.cyrenex.star.model.ContinueGameEvent;
import com.cyrenex.star.model.ClickEvent;
import com.cyrenex.star.model.ItemUseEvent;
import com.cyrenex.star.model.stats.LevelComplete;
import com.cyrenex.star.model.stats.LevelResult;
import com.cyrenex.star.model.stats.LevelStartEvent;
import com.cyrenex.star.platform.GamesManager;

import java.util.TreeSet;

/**
 * Hands analytics events to the analytics SDK: those the Android side logs itself and, once
 * registered on the bus, the game's own events.
 */
public class AnalyticsTracker {
    private final Context context;
    private GamesManager gamesClient;

    public AnalyticsTracker(Context context) {
        this.context = context;
    }

    /** The games client tells whether the player is signed in; game events carry that. */
    public void setGamesClient(GamesManager gamesClient) {
        this.gamesClient = gamesClient;
    }

    /** Sends the event with its value and parameters as one "key=value,..." label, keys sorted. */
    public void logEventWithParams(String name, int value, Bundle params) {
        StringBuilder label = new StringBuilder("value=").append(value);
        for (String key : new TreeSet<String>(params.keySet())) {
            label.append(',').append(key).append('=').append(params.get(key));
        }
        com.e.a.b.logEvent(context, name, label.toString());
    }

    private void log(String name, Object... keyValues) {
        Bundle params = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.putString((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        if (gamesClient != null) {
            params.putString("signed_in", String.valueOf(gamesClient.isSignedIn()));
        }
        logEventWithParams(name, 1, params);
    }

    @Subscribe
    public void onLevelStart(LevelStartEvent e) {
        log("level_start", "level", e.getLevel());
    }

    @Subscribe
    public void onLevelComplete(LevelComplete e) {
        log("level_complete", "level", e.getLevel(), "score", e.getScore());
    }

    @Subscribe
    public void onLevelResult(LevelResult e) {
        log("level_result", "level", e.getLevel());
    }

    @Subscribe
    public void onLevelFinished(LevelFinishedEvent e) {
        log("level_finished", "level", e.level, "score", e.totalScore, "elapsed", e.elapsed, "paused", e.paused,
                "win", e.win, "quit", e.quit);
    }

    @Subscribe
    public void onGiveUp(GiveUpClickedEvent e) {
        log("level_give_up", "level", e.level, "score", e.score, "target", e.target, "gold", e.gold);
    }

    @Subscribe
    public void onLevelLost(LevelLostEvent e) {
        log("level_retry", "level", e.level, "score", e.score, "target", e.target, "gold", e.gold);
    }

    @Subscribe
    public void onCombo(ComboShownEvent e) {
        log("combo_shown", "level", e.level, "group", e.groupSize, "combo", e.comboIndex,
                "since_start", System.currentTimeMillis() - e.levelStart);
    }

    @Subscribe
    public void onResultClosed(GameOverDialogCloseEvent e) {
        log("result_dialog_close", "level", e.level, "score", e.score, "target", e.target, "gold", e.gold,
                "bonus", e.bonus, "button", e.buttonClicked, "close", e.closeClicked);
    }

    @Subscribe
    public void onGold(GoldChangedEvent e) {
        log("gold", "gold", e.amount);
    }

    @Subscribe
    public void onItem(ItemUseEvent e) {
        log("item_use", "item", e.item);
    }

    @Subscribe
    public void onClick(ClickEvent e) {
        log("click", "button", e.button);
    }

    @Subscribe
    public void onNewGame(NewGameEvent e) {
        log("new_game");
    }

    @Subscribe
    public void onContinueGame(ContinueGameEvent e) {
        log("continue_game");
    }

    @Subscribe
    public void onShopOpen(ShopOpenEvent e) {
        log("shop_open", "from_game", e.fromGame);
    }

    @Subscribe
    public void onShopBuy(ShopTapEvent e) {
        log("shop_tap", "sku", e.sku, "free", e.free, "level", e.level, "from_game", e.fromGame);
    }

    @Subscribe
    public void onPurchase(PurchaseEvent e) {
        log("purchase", "sku", e.sku);
    }

    @Subscribe
    public void onFirstCharge(RechargeRewardEvent e) {
        log("first_charge_reward");
    }

    @Subscribe
    public void onSign(SignEvent e) {
        log("daily_sign", "day", e.dayIndex + 1);
    }

    @Subscribe
    public void onGambleOpen(GambleOpenEvent e) {
        log("gamble_open");
    }

    @Subscribe
    public void onGambleSpin(GambleSpinEvent e) {
        log("gamble_spin", "paid", e.paid, "gold", e.gold);
    }
}
