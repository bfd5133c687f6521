package com.cyrenex.star;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidBackend;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cyrenex.star.android.AndroidLauncher;
import com.cyrenex.star.dialog.MenuHostScreen;
import com.emoji.pop.blitz.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;

/** Starts the app as a phone would, runs its frames and taps actors where they show on the game view. */
public class MenuPlayer {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    public final View view;

    public MenuPlayer() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.gdx_view);
        for (int i = 0; i < 100 && !(GameApp.instance.getScreen() instanceof MenuHostScreen); i++) {
            run(50);
        }
        run(100);
    }

    /** The app's own prefs file of that name, to set the stored state before the app starts. */
    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Local midnight, days from today. */
    public static long midnight(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Marks today as signed, so the daily sign-in dialog stays shut at start. */
    public static void signedToday() {
        prefs("sign").edit().putLong("last_sign", System.currentTimeMillis()).commit();
    }

    /** Presses the back key. */
    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(100);
    }

    /** Closes the app, as leaving it with back would. */
    public void close() {
        controller.pause().stop().destroy();
        run(100);
    }

    /** Runs the main looper, and with it the game's frames, for this many milliseconds. */
    public void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Stage stage() {
        return (Stage) ((AndroidBackend) Gdx.input).getInputProcessor();
    }

    /** The first visible actor of the type on the stage whose atlas region or text is mark (any, if null). */
    public <T extends Actor> T find(Class<T> type, String mark) {
        return find(stage().getRoot(), type, mark);
    }

    /** The first visible label showing this text. */
    public Label label(String text) {
        return find(Label.class, text);
    }

    /** The first visible actor of the type under root whose atlas region or text is mark (any, if null). */
    public static <T extends Actor> T find(Actor root, Class<T> type, String mark) {
        if (root == null || !root.isVisible()) return null;
        if (type.isInstance(root) && (mark == null || mark.equals(markOf(root)))) return type.cast(root);
        if (root instanceof Group) {
            for (Object child : ((Group) root).getChildren().toArray()) {
                T found = find((Actor) child, type, mark);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String markOf(Actor actor) {
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable()
                : actor instanceof Button ? ((Button) actor).getStyle().up : null;
        if (drawable instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion) {
            return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
        }
        return null;
    }

    /** Touches the game view at the actor's centre and lifts the finger, then runs a few frames. */
    public void tap(Actor actor) {
        org.junit.Assert.assertNotNull(actor);
        float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
        for (Actor a = actor; a != null; a = a.getParent()) {
            x += a.getX();
            y += a.getY();
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float sx = at[0] + x * view.getWidth() / 480f, sy = at[1] + view.getHeight() - y * view.getHeight() / 800f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
        run(50);
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, sx, sy, 0));
        run(100);
    }
}
