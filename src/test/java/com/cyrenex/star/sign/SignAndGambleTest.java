package com.cyrenex.star.sign;

import static com.cyrenex.star.MenuPlayer.midnight;
import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.cyrenex.star.GameProgress;
import com.cyrenex.star.MenuPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignAndGambleTest {
    /** The sign dialog's item for "Day" n. */
    private static Actor day(MenuPlayer p, int n) {
        return p.find(SignDialog.class, null).getChildren().get(1 + n);
    }

    @Test
    public void firstDaySignPaysTwoGoldOncePerDay() {
        MenuPlayer p = new MenuPlayer();
        assertNotNull("the sign dialog opens at the first start", p.find(SignDialog.class, null));
        int gold = GameProgress.getInstance().getGold();
        p.tap(day(p, 1));
        p.run(1500);
        assertEquals(gold + 2, GameProgress.getInstance().getGold());
        assertNull(p.find(SignDialog.class, null));
        SharedPreferences sign = MenuPlayer.prefs("sign");
        assertEquals(1, sign.getInt("sign_this", 0));
        assertTrue(sign.getLong("last_sign", 0) >= midnight(0));
        p.close();

        p = new MenuPlayer();
        assertNull("signed today: no dialog at the next start", p.find(SignDialog.class, null));
    }

    @Test
    public void streakGoesOnFromYesterdayAndLapsesAfterADayMissed() {
        // Signed early yesterday, the streak of three goes on today.
        MenuPlayer.prefs("sign").edit().putLong("last_sign", midnight(-1) + 1000).putInt("sign_this", 3).commit();
        MenuPlayer p = new MenuPlayer();
        int gold = GameProgress.getInstance().getGold();
        p.tap(day(p, 1));
        p.tap(day(p, 5));
        p.run(1500);
        assertEquals("only the day that is due pays", gold, GameProgress.getInstance().getGold());
        p.tap(day(p, 4));
        p.run(1500);
        assertEquals(gold + 15, GameProgress.getInstance().getGold());
        assertEquals(4, MenuPlayer.prefs("sign").getInt("sign_this", 0));
        p.close();

        // Signed last just before yesterday: the streak starts again at day 1.
        MenuPlayer.prefs("sign").edit().putLong("last_sign", midnight(-1) - 1).putInt("sign_this", 3).commit();
        p = new MenuPlayer();
        gold = GameProgress.getInstance().getGold();
        p.tap(day(p, 4));
        p.run(1500);
        assertEquals(gold, GameProgress.getInstance().getGold());
        p.tap(day(p, 1));
        p.run(1500);
        assertEquals(gold + 2, GameProgress.getInstance().getGold());
        assertEquals(1, MenuPlayer.prefs("sign").getInt("sign_this", 0));
        p.close();

        // All seven days were claimed, the last yesterday: today is day 1 again.
        MenuPlayer.prefs("sign").edit().putLong("last_sign", midnight(-1) + 1000).putInt("sign_this", 7).commit();
        p = new MenuPlayer();
        gold = GameProgress.getInstance().getGold();
        p.tap(day(p, 1));
        p.run(1500);
        assertEquals(gold + 2, GameProgress.getInstance().getGold());
        assertEquals(1, MenuPlayer.prefs("sign").getInt("sign_this", 0));
    }

    /** The wheel's sections' gold, in the order of its sectors. */
    private static final int[] SECTION_GOLD = {200, 1, 500, 5, 100, 50, 10};

    /** Taps the spin button with this label, lets the wheel stop and checks it paid its section's gold. */
    private static void spin(MenuPlayer p, String button, int cost) {
        int gold = GameProgress.getInstance().getGold();
        p.tap(p.label(button));
        p.run(7000);
        float rotation = p.find(Image.class, "gamble_panel").getRotation();
        int section = (int) (((-rotation % 360 + 360) % 360 - 13) / 47.714287f);
        assertEquals(gold - cost + SECTION_GOLD[section], GameProgress.getInstance().getGold());
    }

    @Test
    public void wheelFreeSpinThenPaidSpinPayTheSectionsGold() {
        MenuPlayer.signedToday();
        MenuPlayer p = new MenuPlayer();
        GameProgress.getInstance().setGold(20);
        p.tap(p.label("GO"));
        assertNotNull(p.find(GambleDialog.class, null));
        spin(p, "Free", 0);
        long last = MenuPlayer.prefs("gamble_free").getLong("last_gamble", 0);
        assertTrue(System.currentTimeMillis() - last < 60000);
        assertNull("the free spin is used for the hour", p.label("Free"));
        spin(p, "x10", 10);
    }

    @Test
    public void freeSpinComesBackAfterAnHour() {
        MenuPlayer.signedToday();
        MenuPlayer.prefs("gamble_free").edit().putLong("last_gamble", System.currentTimeMillis() - 59 * 60000).commit();
        MenuPlayer p = new MenuPlayer();
        p.tap(p.label("GO"));
        assertNull(p.label("Free"));
        p.back();
        MenuPlayer.prefs("gamble_free").edit().putLong("last_gamble", System.currentTimeMillis() - 61 * 60000).commit();
        p.tap(p.label("GO"));
        assertNotNull(p.label("Free"));
    }

    @Test
    public void paidSpinWithTooLittleGoldOpensTheShop() {
        MenuPlayer.signedToday();
        MenuPlayer p = new MenuPlayer();
        GameProgress.getInstance().setGold(9);
        p.tap(p.label("GO"));
        Actor wheel = p.find(Image.class, "gamble_panel");
        float rotation = wheel.getRotation();
        p.tap(p.label("x10"));
        p.run(3000);
        assertNotNull(p.find(com.cyrenex.star.dialog.ShopDialog.class, null));
        assertEquals(9, GameProgress.getInstance().getGold());
        assertEquals(rotation, wheel.getRotation(), 0);
    }
}
