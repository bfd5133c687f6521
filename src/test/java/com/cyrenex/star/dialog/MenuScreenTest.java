package com.cyrenex.star.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.MenuPlayer;
import com.cyrenex.star.asset.GameResources;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    @Test
    public void soundButtonTurnsSoundAndMusicOffAndOn() {
        MenuPlayer.signedToday();
        MenuPlayer p = new MenuPlayer();
        Music music = GameResources.getInstance().getMusic("sound/menuback.mp3");
        boolean on = GameProgress.getInstance().isSoundOn();
        assertEquals(on, music.isPlaying());
        for (int i = 0; i < 2; i++) {
            p.tap(p.find(Image.class, on ? "sound_on" : "sound_off"));
            on = !on;
            assertEquals(on, GameProgress.getInstance().isSoundOn());
            assertEquals(on, music.isPlaying());
        }
    }

    @Test
    public void rateOpensTheStorePageAndCopiesTheDebugInfo() {
        MenuPlayer.signedToday();
        MenuPlayer p = new MenuPlayer();
        p.tap(p.find(Image.class, "menu"));
        p.tap(p.find(Image.class, "good"));
        Intent store = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.emoji.pop.blitz", store.getDataString());
        ClipboardManager clipboard = (ClipboardManager) p.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("com.emoji.pop.blitz"));
    }

    @Test
    public void rankAndStarOpenThePlayGamesScreensAfterSigningIn() {
        MenuPlayer.signedToday();
        MenuPlayer p = new MenuPlayer();
        p.tap(p.find(Image.class, "menu"));
        p.tap(p.find(Image.class, "rank"));
        Intent boards = shadowOf(p.activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", boards.getAction());
        // The player signs out in the games screen.
        shadowOf(p.activity).receiveResult(boards, 10001, null);
        p.tap(p.find(Image.class, "star"));
        assertNull("signs in first", shadowOf(p.activity).getNextStartedActivityForResult());
        p.tap(p.find(Image.class, "star"));
        assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS",
                shadowOf(p.activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void wonLevelSubmitsScoreAndLevelAndUnlocksItsAchievement() {
        MenuPlayer.signedToday();
        new MenuPlayer();
        Games.Leaderboards.scores.clear();
        Games.Achievements.unlocked.clear();
        GameProgress progress = GameProgress.getInstance();
        progress.startNewGame();
        for (int level = 1; level < 10; level++) {
            progress.advanceLevel();
        }
        progress.setLevelScore(4321);
        progress.commitLevel();
        assertEquals(Long.valueOf(4321), Games.Leaderboards.scores.get("leaderboard_high_score"));
        assertEquals(Long.valueOf(10), Games.Leaderboards.scores.get("leaderboard_top_level"));
        assertTrue(Games.Achievements.unlocked.contains("achievement_good_job"));
        progress.startNewGame();
    }
}
