/*
 * Connects game events on the event bus to the games service. Each level completion submits two
 * leaderboard scores and may unlock a milestone achievement. Achievement and leaderboard requests
 * open the matching screen. Every service call first checks sign-in: when signed out, the screen
 * requests start user sign-in, while score submissions and unlocks are dropped, not queued.
 */
package com.cyrenex.star.platform;

import android.app.Activity;
import android.text.TextUtils;

import com.squareup.otto.Subscribe;
import com.emoji.pop.blitz.R;
import com.google.android.gms.games.Games;
import com.cyrenex.star.platform.games.GamesClientBase;
import com.cyrenex.star.model.AchievementsRequest;
import com.cyrenex.star.model.LeaderboardsRequest;
import com.cyrenex.star.model.stats.LevelComplete;

public class GamesManager extends GamesClientBase implements GamesClientBase.GamesCallback {

    private Activity activity;

    /**
     * Registers itself as the sign-in callback; both of its handlers are empty.
     */
    public GamesManager(Activity activity, int requestedClients) {
        super(activity, requestedClients);
        this.activity = activity;
        setListener(this);
    }

    /**
     * Submits the score and the level number to two separate leaderboards.
     */
    @Subscribe
    public void onLevelComplete(LevelComplete event) {
        long score = event.getScore();
        int level = event.getLevel();

        if (isSignedIn()) {
            Games.Leaderboards.submitScore(getApiClient(),
                    activity.getString(R.string.leaderboard_high_score), score);
            Games.Leaderboards.submitScore(getApiClient(),
                    activity.getString(R.string.leaderboard_top_level), level);
        }
    }

    /**
     * When signed out, it starts sign-in but does not open the screen afterwards.
     */
    @Subscribe
    public void showAchievements(AchievementsRequest request) {
        if (isSignedIn()) {
            activity.startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()),
                    RC_GAMES_UI);
        } else {
            startSignIn();
        }
    }

    @Subscribe
    public void showScores(LeaderboardsRequest request) {
        if (isSignedIn()) {
            activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
                    RC_GAMES_UI);
        } else {
            startSignIn();
        }
    }

    /**
     * Receives the same LevelComplete as onLevelComplete. Only levels 10, 50, 100, 300 and 500 map
     * to an achievement; for example, level 50 unlocks the cool achievement and level 51 unlocks
     * nothing.
     */
    @Subscribe
    public void unlockAchievements(LevelComplete levelComplete) {
        int level = levelComplete.getLevel();

        String achievementUnlocked = "";
        switch (level) {
            case 10:
                achievementUnlocked = activity.getString(R.string.achievement_good_job);
                break;
            case 50:
                achievementUnlocked = activity.getString(R.string.achievement_cool);
                break;
            case 100:
                achievementUnlocked = activity.getString(R.string.achievement_awesome);
                break;
            case 300:
                achievementUnlocked = activity.getString(R.string.achievement_fantastic);
                break;
            case 500:
                achievementUnlocked = activity.getString(R.string.achievement_bibibibibibi);
                break;
        }

        // An empty id means the level is not a milestone, so nothing is unlocked.
        if (isSignedIn() && !TextUtils.isEmpty(achievementUnlocked)) {
            Games.Achievements.unlock(getApiClient(), achievementUnlocked);
        }
    }

    @Override
    public void onSignInFailed() {

    }

    @Override
    public void onSignInSucceeded() {

    }

    /**
     * Public entry point to the base class's user-initiated sign-in.
     */
    public void startSignIn() {
        beginUserInitiatedSignIn();
    }
}
