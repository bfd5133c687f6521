package com.cyrenex.star;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cyrenex.star.android.AndroidLauncher;
import com.cyrenex.star.dialog.ComboBanner;
import com.cyrenex.star.dialog.MenuHostScreen;
import com.cyrenex.star.dialog.OkCancelDialog;
import com.cyrenex.star.dialog.ResultDialog;
import com.cyrenex.star.dialog.ShopDialog;
import com.cyrenex.star.board.Star;
import com.emoji.pop.blitz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Plays the game as a player does: starts the app, taps the game view at board and button places
 * and presses the back key. A test that needs a known board stores it first as a saved game, as
 * the game leaves it on the phone, and continues it from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private ActivityController<AndroidLauncher> app;

    // ---- the player's phone, time and fingers ----

    /** Stores gold, the level and, with a board, a saved game (board[x][y], y up; 0 = empty). */
    private static void store(int gold, int level, int[][] board) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("PopEmoji.data", Context.MODE_PRIVATE).edit().putInt("gold", gold)
                .putInt("level", level).putBoolean("game_saved", board != null).commit();
        if (board == null) {
            return;
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(context.getFilesDir(), "oeymuodmh")))) {
            out.writeLong(0);
            out.writeLong(0);
            for (int[] column : board) {
                for (int color : column) {
                    out.writeInt(color);
                }
            }
        }
    }

    /** Starts the app, closes the daily sign-in the menu opens with, and taps Play. */
    private void play() {
        if (app != null) {
            app.pause().stop().destroy();
        }
        app = Robolectric.buildActivity(AndroidLauncher.class).setup();
        assertTrue(until(() -> GameApp.instance.getScreen() instanceof MenuHostScreen, 10));
        back();
        tap(find("play"));
        idle(2);
    }

    /** Play, then Continue on the saved-game question. */
    private void continueGame() {
        play();
        tap(find("btn_continue"));
        idle(2);
    }

    private static void idle(float seconds) {
        for (int frame = 0; frame < seconds * 60; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private static boolean until(BooleanSupplier done, float seconds) {
        for (int frame = 0; frame < seconds * 60 && !done.getAsBoolean(); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        return done.getAsBoolean();
    }

    /** A tap on the game view at a point of the 480x800 world (y up). */
    private void tap(float x, float y) {
        View view = app.get().findViewById(R.id.gdx_view);
        float sx = x * Gdx.graphics.getWidth() / 480f;
        float sy = Gdx.graphics.getHeight() - y * Gdx.graphics.getHeight() / 800f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, sx, sy, 0));
        idle(0.2f);
    }

    private void tap(Actor actor) {
        assertNotNull(actor);
        float x = actor.getWidth() / 2;
        float y = actor.getHeight() / 2;
        for (Actor a = actor; a != null; a = a.getParent()) {
            x += a.getX();
            y += a.getY();
        }
        tap(x, y);
    }

    private void tapStar(int x, int y) {
        tap(x * 48 + 24, y * 48 + 70 + 24);
        idle(1.5f);
    }

    private void back() {
        app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0.5f);
    }

    // ---- what the screen shows ----

    private static Object field(Object owner, String name) {
        for (Class<?> type = owner.getClass(); ; type = type.getSuperclass()) {
            try {
                Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // declared higher up
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static List<Actor> shown() {
        Object screen = GameApp.instance.getScreen();
        List<Actor> all = new ArrayList<>();
        for (String stage : screen instanceof GameScreen ? new String[] {"uiStage", "boardStage", "effectStage"} : new String[] {"stage"}) {
            collect(((Stage) field(screen, stage)).getRoot(), all);
        }
        return all;
    }

    private static void collect(Actor actor, List<Actor> all) {
        if (!actor.isVisible()) {
            return;
        }
        all.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, all);
            }
        }
    }

    /** The shown actor drawing the atlas region of this name, the last one added if several. */
    private static Actor find(String region) {
        Actor found = null;
        for (Actor actor : shown()) {
            Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable()
                    : actor instanceof Button ? ((Button.ButtonStyle) field(actor, "style")).up : null;
            if (drawable instanceof TextureRegionDrawable && ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion
                    && region.equals(((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name)) {
                found = actor;
            }
        }
        return found;
    }

    private static <T> T find(Class<T> type) {
        for (Actor actor : shown()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    private static GameScreen game() {
        return (GameScreen) GameApp.instance.getScreen();
    }

    /** The board's colours, [x][y], 0 where no star is. */
    private static int[][] board() {
        int[][] colors = new int[10][10];
        Star[][] tiles = game().getTiles();
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                colors[x][y] = tiles[x][y] == null ? 0 : tiles[x][y].getStarColor();
            }
        }
        return colors;
    }

    private static int stars(int[][] board) {
        int n = 0;
        for (int[] column : board) {
            for (int color : column) {
                n += color > 0 ? 1 : 0;
            }
        }
        return n;
    }

    /** The biggest group of touching stars of one colour, as cells {x, y}. */
    private static List<int[]> biggestGroup(int[][] board) {
        List<int[]> best = new ArrayList<>();
        boolean[][] seen = new boolean[10][10];
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                if (board[x][y] == 0 || seen[x][y]) {
                    continue;
                }
                List<int[]> group = new ArrayList<>();
                group.add(new int[] {x, y});
                seen[x][y] = true;
                for (int i = 0; i < group.size(); i++) {
                    for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
                        int nx = group.get(i)[0] + d[0], ny = group.get(i)[1] + d[1];
                        if (nx >= 0 && nx < 10 && ny >= 0 && ny < 10 && !seen[nx][ny] && board[nx][ny] == board[x][y]) {
                            seen[nx][ny] = true;
                            group.add(new int[] {nx, ny});
                        }
                    }
                }
                if (group.size() > best.size()) {
                    best = group;
                }
            }
        }
        return best;
    }

    /** Clears the biggest group until none of two is left; returns the points the clears scored. */
    private long playOut() {
        long points = 0;
        for (List<int[]> group = biggestGroup(board()); group.size() >= 2; group = biggestGroup(board())) {
            tapStar(group.get(0)[0], group.get(0)[1]);
            points += 5L * group.size() * group.size();
        }
        return points;
    }

    private static ResultDialog result() {
        assertTrue(until(() -> find(ResultDialog.class) != null, 15));
        idle(1.5f);
        return find(ResultDialog.class);
    }

    /** Colours 2 and 3 in turn, so no two neighbours match. */
    private static int[][] checker() {
        int[][] board = new int[10][10];
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                board[x][y] = (x + y) % 2 == 0 ? 2 : 3;
            }
        }
        return board;
    }

    private static GameProgress progress() {
        return GameProgress.getInstance();
    }

    // ---- the jobs ----

    @Test
    public void playALevelFromTheMenu() {
        play();
        int[][] before = board();
        assertEquals(100, stars(before));
        List<int[]> group = biggestGroup(before);
        tap(group.get(0)[0] * 48 + 24, group.get(0)[1] * 48 + 94);
        assertEquals(group.size() >= 5, find(ComboBanner.class) != null);
        idle(1.5f);
        assertEquals(5L * group.size() * group.size(), progress().getTotalScore());
        assertEquals(100 - group.size(), stars(board()));

        long points = 5L * group.size() * group.size() + playOut();
        int left = stars(board());
        result();
        long bonus = progress().getTotalScore() - points;
        assertTrue(left >= 10 ? bonus == 0 : bonus > 0 && bonus <= 2000);
    }

    @Test
    public void levelEndsWonOrLostAgainstTheTarget() throws IOException {
        // One colour but a lone star: a single clear of 99 scores far above level 1's 1500.
        int[][] board = new int[10][10];
        for (int[] column : board) {
            Arrays.fill(column, 1);
        }
        board[9][0] = 2;
        store(0, 1, board);
        continueGame();
        tapStar(0, 0);
        result();
        assertNotNull(find("you_win_logo"));
        assertTrue(progress().getTotalScore() > 5 * 99 * 99);
        assertEquals(progress().getTotalScore(), RuntimeEnvironment.getApplication().getSharedPreferences("PopEmoji.data", 0).getLong("best_score", 0));
        assertTrue(progress().isGameSaved());

        // Lost: one pair on a board with nothing else to clear.
        board = checker();
        board[0][0] = board[0][1] = 1;
        store(0, 1, board);
        continueGame();
        tapStar(0, 0);
        result();
        assertNotNull(find("you_lose_logo"));
        assertEquals(20, progress().getTotalScore());
    }

    @Test
    public void nextLevelAfterAWinAndGiveUpAfterALoss() throws IOException {
        int[][] board = new int[10][10];
        for (int[] column : board) {
            Arrays.fill(column, 1);
        }
        store(0, 1, board);
        continueGame();
        tapStar(3, 3);
        tap(result().getButton());
        idle(2);
        assertEquals(2, progress().getLevel());
        assertNull(find(ResultDialog.class));
        assertEquals(100, stars(board()));
        assertEquals(5 * 100 * 100 + 2000, progress().getTotalScore());

        // Level 21 wants 80000, more than a board can give: every level there is lost.
        board = checker();
        board[0][0] = board[0][1] = 1;
        store(0, 21, board);
        continueGame();
        tapStar(0, 0);
        result();
        tap(find("btn_close"));
        idle(1);
        assertTrue(GameApp.instance.getScreen() instanceof MenuHostScreen);
        assertEquals(1, progress().getLevel());
        assertFalse(progress().isGameSaved());
    }

    @Test
    public void retryChargesGoldAndRisesInPriceThenOpensTheShop() throws IOException {
        int[][] board = checker();
        board[0][0] = board[0][1] = 1;
        store(25, 21, board);
        continueGame();
        tapStar(0, 0);
        tap(result().getButton());
        idle(2);
        assertEquals(15, progress().getGold());
        assertEquals(1, progress().getRetryCount());
        assertEquals(21, progress().getLevel());
        assertEquals(100, stars(board()));
        assertEquals(0, progress().getLevelScore());

        playOut();
        tap(result().getButton());
        idle(2);
        assertEquals(2, progress().getGold());
        assertEquals(2, progress().getRetryCount());

        playOut();
        tap(result().getButton());
        idle(1);
        // 16 is more than the 2 left: the shop opens and nothing is charged.
        assertNotNull(find(ShopDialog.class));
        assertEquals(2, progress().getGold());
    }

    @Test
    public void backKeyQuitsTheLevelWithASaveThenTheApp() throws IOException {
        play();
        tapStar(biggestGroup(board()).get(0)[0], biggestGroup(board()).get(0)[1]);
        int[][] played = board();
        long score = progress().getTotalScore();
        back();
        assertNotNull(find(OkCancelDialog.class));
        tap(find("btn_cancel"));
        assertNull(find(OkCancelDialog.class));
        assertTrue(GameApp.instance.getScreen() instanceof GameScreen);
        back();
        tap(find("btn_ok"));
        idle(1);
        assertTrue(GameApp.instance.getScreen() instanceof MenuHostScreen);
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(app.get().getFilesDir(), "oeymuodmh")))) {
            assertEquals(score, in.readLong() + in.readLong());
            for (int[] column : played) {
                for (int color : column) {
                    assertEquals(color, in.readInt());
                }
            }
        }

        back(); // the daily sign-in shown again
        back();
        assertFalse(app.get().isFinishing());
        tap(find("btn_ok"));
        assertTrue(app.get().isFinishing());
    }

    @Test
    public void continueRestoresTheBoardAndScoreSavedDuringPlay() throws IOException {
        int[][] board = checker();
        board[0][0] = board[1][0] = board[2][0] = 1;
        board[5][5] = board[5][6] = 1;
        store(0, 3, board);
        continueGame();
        assertArrayEquals(board, board());
        tapStar(1, 0);
        idle(1.5f);
        int[][] played = board();
        long score = progress().getTotalScore();
        assertEquals(45, score);
        back();
        tap(find("btn_ok"));
        idle(1);

        continueGame();
        assertArrayEquals(played, board());
        assertEquals(score, progress().getTotalScore());
        assertEquals(3, progress().getLevel());
    }

    @Test
    public void itemsCostGoldAndUndoRestoresBoardAndScore() throws IOException {
        int[][] board = checker();
        board[0][0] = board[0][1] = board[1][1] = 1;
        board[6][6] = board[6][7] = 1;
        board[3][0] = board[3][1] = board[3][4] = board[3][5] = 1;
        store(70, 1, board);
        continueGame();
        tapStar(0, 1);
        assertEquals(45, progress().getTotalScore());
        assertNotEquals(board[0][0], board()[0][0]);
        tap(find("item_revert"));
        idle(1);
        assertArrayEquals(board, board());
        assertEquals(0, progress().getTotalScore());
        assertEquals(60, progress().getGold());

        // Stars flashed back by one undo slide back to their cells on the next.
        tapStar(3, 4);
        tap(find("item_revert"));
        idle(1);
        tapStar(3, 0);
        tap(find("item_revert"));
        idle(1);
        assertArrayEquals(board, board());
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                assertEquals(x * 48, game().getTiles()[x][y].getX(), 0);
                assertEquals(y * 48 + 70, game().getTiles()[x][y].getY(), 0);
            }
        }
        assertEquals(40, progress().getGold());

        tap(find("item_change_color"));
        tapStar(4, 4);
        int to = board[4][4] == 2 ? 3 : 2;
        tap(find("star" + to));
        idle(1);
        board[4][4] = to;
        assertArrayEquals(board, board());
        assertEquals(25, progress().getGold());

        tap(find("item_reorder"));
        idle(1);
        assertEquals(13, progress().getGold());
        int[][] shuffled = board();
        int[] count = new int[8];
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                assertEquals(board[x][y] == 0, shuffled[x][y] == 0);
                count[board[x][y]]++;
                count[shuffled[x][y]]--;
            }
        }
        assertArrayEquals(new int[8], count);
    }

    @Test
    public void itemsWithTooLittleGoldOpenTheShop() throws IOException {
        int[][] board = checker();
        board[0][0] = board[0][1] = 1;
        board[6][6] = board[6][7] = 1;
        store(9, 1, board);
        continueGame();
        tapStar(0, 0);
        for (String item : new String[] {"item_revert", "item_change_color", "item_reorder"}) {
            tap(find(item));
            assertNotNull(item, find(ShopDialog.class));
            back();
            assertNull(find(ShopDialog.class));
        }
        assertEquals(9, progress().getGold());
    }

    // ---- the rules ----

    @Test
    public void onlyTouchingStarsOfOneColourGoAndEmptyColumnsCloseToTheLeft() throws IOException {
        int[][] board = checker();
        Arrays.fill(board[0], 1);
        board[2][0] = 1;
        board[9][8] = board[9][9];
        store(0, 1, board);
        continueGame();

        tapStar(5, 5);
        assertArrayEquals("a lone star stays", board, board());
        assertEquals(0, progress().getTotalScore());

        tapStar(0, 4);
        assertEquals(500, progress().getTotalScore());
        int[][] expected = new int[10][];
        System.arraycopy(board, 1, expected, 0, 9);
        expected[9] = new int[10];
        assertArrayEquals(expected, board());
    }

    @Test
    public void endBonusFallsWithTheStarsLeft() throws IOException {
        long[] bonus = new long[4];
        int[] left = {0, 1, 3, 10};
        for (int i = 0; i < left.length; i++) {
            int[][] board = new int[10][10];
            for (int[] column : board) {
                Arrays.fill(column, 1);
            }
            for (int x = 0; x < left[i]; x++) {
                board[x][0] = 2 + x % 2;
            }
            store(0, 1, board);
            continueGame();
            tapStar(9, 9);
            result();
            bonus[i] = progress().getTotalScore() - 5L * (100 - left[i]) * (100 - left[i]);
        }
        assertEquals(2000, bonus[0]);
        assertTrue(Arrays.toString(bonus), bonus[1] < 2000 && bonus[2] < bonus[1] && bonus[3] == 0);
    }
}
