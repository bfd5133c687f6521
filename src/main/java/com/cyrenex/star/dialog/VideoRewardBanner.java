/*
 * Coin-video banner: if the platform reports the video ready, it tells MenuScreen to expect a
 * reward, records the current gold, shows the video, and adds rewardCount gold one second later.
 * MenuScreen.act then sees the rise and plays the coin animation when it is exactly 5.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.GameProgress;

class VideoRewardBanner extends MenuScreen.RewardBanner {
    final MenuScreen menuScreen;

    VideoRewardBanner(MenuScreen menuScreen, String title, Actor content, Actor actionButton, int rewardCount) {
        menuScreen.super(title, content, actionButton, rewardCount);
        this.menuScreen = menuScreen;
    }

    @Override
    protected void onReward() {
        // With no video ready nothing changes, including the wait flag and the recorded gold.
        if (!GameApp.instance.platform.isVideoReady("newfirstpagevideo")) {
            return;
        }
        menuScreen.awaitingVideoReward = true;
        // Recorded before the gold is added, so act can detect the rise.
        menuScreen.lastCoins = GameProgress.getInstance().getGold();
        GameApp.instance.platform.showVideo("newfirstpagevideo");
        // The reward is paid a second after the video starts, as the game's and the shop's are.
        addAction(Actions.sequence(Actions.delay(1.0f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        GameProgress.getInstance().addGold(rewardCount);
                    }
                })));
    }

    @Override
    protected boolean canClaim() {
        // Claimable once more than 300,000 ms (5 min) have passed since the stored video time.
        return menuScreen.countDown.getLastVideoTime() + 5 * 60000 < System.currentTimeMillis();
    }

    @Override
    protected String timerText() {
        // For example, 125,000 ms left becomes 125 s, shown as 02:05.
        long timeLeft = menuScreen.countDown.getLastVideoTime() + 5 * 60000 - System.currentTimeMillis();
        timeLeft = timeLeft / 1000;
        return String.format("%02d:%02d", timeLeft / 60, timeLeft % 60);
    }
}
