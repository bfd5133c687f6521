/*
 * Friends-bonus banner: clicking asks the platform to share and posts a click event. The gold
 * comes from MenuScreen.grantHourlyReward when a ShareEvent arrives. canClaim and timerText apply
 * that method's rule from the shared countDown store: a new day always allows a share, otherwise
 * at most three shares at least one hour apart.
 */
package com.cyrenex.star.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.model.ClickEvent;

import java.util.Calendar;

class ShareRewardBanner extends MenuScreen.RewardBanner {
    final MenuScreen menuScreen;

    ShareRewardBanner(MenuScreen menuScreen, String title, Actor content, Actor actionButton, int rewardCount) {
        menuScreen.super(title, content, actionButton, rewardCount);
        this.menuScreen = menuScreen;
    }

    @Override
    protected void onReward() {
        GameApp.instance.platform.share("menu");
        GameApp.instance.eventBus.post(new ClickEvent("share"));
    }

    @Override
    protected boolean canClaim() {
        Calendar cal = Calendar.getInstance();
        long now = cal.getTimeInMillis();
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.AM_PM, Calendar.AM);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startOfDay = cal.getTimeInMillis();
        if (menuScreen.countDown.getLastShareTime() < startOfDay) {
            menuScreen.countDown.setShareCount(0);
            return true;
        } else if (menuScreen.countDown.getShareCount() >= 3) {
            return false;
        } else {
            if (menuScreen.countDown.getLastShareTime() < now - 3600000) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected String timerText() {
        if (menuScreen.countDown.getShareCount() >= 3) {
            return "Try next\nday";
        } else {
            // Time left until one hour after the last share. For example, a share 20 min 5 s ago
            // leaves 2395 s, shown as 39:55.
            long timeLeft = menuScreen.countDown.getLastShareTime() + 3600000 - System.currentTimeMillis();
            timeLeft = timeLeft / 1000;
            return String.format("%02d:%02d", timeLeft / 60, timeLeft % 60);
        }
    }
}
