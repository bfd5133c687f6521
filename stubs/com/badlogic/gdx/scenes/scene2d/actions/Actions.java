// Stand-in for libGDX's Actions factory (real name); same meanings as the obfuscated e.a.a.a.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.e.a.TemporalAction;
import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.math.d;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Actions {
    /** removeActor() */
    public static a_2 a() {
        return com.badlogic.gdx.e.a.a.a.a();
    }

    /** fadeOut(duration), as the obfuscated a(float) */
    public static a_2 a(float duration) {
        return com.badlogic.gdx.e.a.a.a.a(duration);
    }

    /** moveTo(x, y, duration, interpolation) */
    public static a_2 a(float x, float y, float duration, d interpolation) {
        return com.badlogic.gdx.e.a.a.a.a(x, y, duration, interpolation);
    }

    /** removeActor(actor) */
    public static a_2 a(Actor actor) {
        return TemporalAction.removeActor((b_2) actor);
    }

    /** visible(visible) */
    public static a_2 a(boolean visible) {
        return com.badlogic.gdx.e.a.a.a.a(visible);
    }

    /** sequence(actions...) */
    public static a_2 a(a_2... actions) {
        return com.badlogic.gdx.e.a.a.a.a(actions);
    }

    /** scaleTo(x, y, duration) */
    public static a_2 b(float x, float y, float duration) {
        return com.badlogic.gdx.e.a.a.a.b(x, y, duration);
    }

    /** delay(duration) */
    public static a_2 c(float duration) {
        return com.badlogic.gdx.e.a.a.a.c(duration);
    }

    /** scaleTo(x, y, duration, interpolation) */
    public static a_2 c(float x, float y, float duration, d interpolation) {
        return com.badlogic.gdx.e.a.a.a.c(x, y, duration, interpolation);
    }

    public static a_2 run(Runnable runnable) {
        return com.badlogic.gdx.e.a.a.a.a(runnable);
    }
}
