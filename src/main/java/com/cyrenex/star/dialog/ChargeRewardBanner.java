/*
 * Banner whose action button starts an in-app purchase through the platform and posts a click
 * event for tracking. It keeps RewardBanner's default claim rule, which always allows claiming, so
 * its button is always shown.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.model.ClickEvent;

class ChargeRewardBanner extends MenuScreen.RewardBanner {
    final MenuScreen menuScreen;

    ChargeRewardBanner(MenuScreen menuScreen, String title, Actor content, Actor actionButton, int rewardCount) {
        menuScreen.super(title, content, actionButton, rewardCount);
        this.menuScreen = menuScreen;
    }

    @Override
    protected void onReward() {
        GameApp.instance.platform.purchase("com.emoji.iab.android.newrechargerewards");
        GameApp.instance.eventBus.post(new ClickEvent("first_charge"));
    }
}
