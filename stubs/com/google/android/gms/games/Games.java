// Stand-in for Google Play Games (Games.Leaderboards and Games.Achievements). Scores and unlocks sent
// through a signed-in (connected) client are kept: the best score per leaderboard id and the set of
// unlocked achievement ids. The intents it hands out name no activity, so they open nothing.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Games {
    private Games() {
    }

    public static final class Leaderboards {
        public static final Map<String, Long> scores = new ConcurrentHashMap<String, Long>();

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (client != null && client.isConnected()) {
                Long best = scores.get(leaderboardId);
                if (best == null || score > best) {
                    scores.put(leaderboardId, score);
                }
            }
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }
    }

    public static final class Achievements {
        public static final Set<String> unlocked = ConcurrentHashMap.newKeySet();

        public static void unlock(GoogleApiClient client, String achievementId) {
            if (client != null && client.isConnected()) {
                unlocked.add(achievementId);
            }
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }
    }
}
