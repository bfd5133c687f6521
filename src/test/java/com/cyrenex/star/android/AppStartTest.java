package com.cyrenex.star.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidBackend;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cyrenex.star.GameApp;
import com.cyrenex.star.anim.BaseScreen;
import com.cyrenex.star.dialog.AnimatedNumberLabel;
import com.cyrenex.star.dialog.LoadingScreen;
import com.cyrenex.star.dialog.MenuHostScreen;
import com.cyrenex.star.sign.SignDialog;
import com.emoji.pop.blitz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the phone would and runs the engine's frames until the menu shows. Run alone
 * (README: mvn -q -B test -Dtest=AppStartTest) it prints the screen reached and its stage's actors.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private AndroidLauncher start() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        for (int frame = 0; frame < 300 && !(GameApp.instance.getScreen() instanceof MenuHostScreen); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // Half a second of the menu's frames, so what it shows has settled.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        return launcher;
    }

    @Test
    public void startReachesTheMenuWithItsButtonsAndTheDailySignIn() {
        start();
        Stage stage = (Stage) ((AndroidBackend) Gdx.input).getInputProcessor();
        StringBuilder shown = new StringBuilder("screen: " + GameApp.instance.getScreen().getClass().getSimpleName()
                + "\nactors on its stage:\n");
        List<String> regions = new ArrayList<>();
        List<String> types = new ArrayList<>();
        describe(stage.getRoot(), 1, shown, regions, types);
        System.out.print(shown);

        assertTrue(GameApp.instance.getScreen() instanceof MenuHostScreen);
        assertTrue(regions.toString(), regions.containsAll(Arrays.asList("sound_on", "logo", "play", "menu",
                "rank", "no_ads", "star", "good", "gamble_button_outer", "video", "gift", "smile")));
        // First start: nothing signed yet, so the daily sign-in opens over the menu.
        assertTrue(types.contains(SignDialog.class.getSimpleName()));
        assertTrue(types.contains(AnimatedNumberLabel.class.getSimpleName()));
    }

    @Test
    public void backgroundFollowsThePageGameAppPosts() {
        AndroidLauncher launcher = start();
        ImageView background = launcher.findViewById(R.id.background);
        View adContainer = launcher.findViewById(R.id.ad_container);
        assertEquals(R.drawable.background_menu, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, adContainer.getVisibility());

        GameApp.instance.setScreen(new LoadingScreen());
        assertEquals(R.drawable.background_loading, shadowOf(background.getDrawable()).getCreatedFromResId());

        // Any other screen, the game's among them, posts page 0.
        GameApp.instance.setScreen(new BaseScreen());
        assertEquals(R.drawable.background, shadowOf(background.getDrawable()).getCreatedFromResId());
    }

    /** One line per actor: its type, its atlas region or text, and whether it is hidden. */
    private static void describe(Actor actor, int depth, StringBuilder out, List<String> regions, List<String> types) {
        Class<?> type = actor.getClass();
        while (type.isAnonymousClass()) {
            type = type.getSuperclass();
        }
        types.add(type.getSimpleName());
        StringBuilder line = new StringBuilder("  ".repeat(depth)).append(type.getSimpleName());
        Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable() : null;
        if (drawable instanceof TextureRegionDrawable && ((TextureRegionDrawable) drawable).getRegion() instanceof TextureAtlas.AtlasRegion) {
            String region = ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
            regions.add(region);
            line.append(" [").append(region).append(']');
        }
        if (actor instanceof Label) {
            line.append(" \"").append(((Label) actor).getText().toString().replace("\n", " ")).append('"');
        }
        if (!actor.isVisible()) {
            line.append(" (hidden)");
        }
        out.append(line).append('\n');
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                describe(child, depth + 1, out, regions, types);
            }
        }
    }
}
