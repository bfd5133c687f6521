// Stand-in for libGDX's Actions factory (obfuscated e.a.a.a); each method's libGDX meaning is in its comment.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.TemporalAction;
import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.math.d;

public class a {
    private static final int BOTTOM_LEFT = 12; // plain x/y

    /** removeActor() */
    public static a_2 a() {
        return TemporalAction.removeActor(null);
    }

    /** fadeOut(duration) */
    public static a_2 a(float duration) {
        return TemporalAction.alpha(0, duration, null);
    }

    /** rotateBy(degrees, duration) */
    public static a_2 a(float degrees, float duration) {
        return TemporalAction.rotateBy(degrees, duration, null);
    }

    /** moveTo(x, y, duration) */
    public static a_2 a(float x, float y, float duration) {
        return TemporalAction.moveTo(x, y, BOTTOM_LEFT, duration, null);
    }

    /** moveTo(x, y, duration, interpolation) */
    public static a_2 a(float x, float y, float duration, d interpolation) {
        return TemporalAction.moveTo(x, y, BOTTOM_LEFT, duration, interpolation);
    }

    /** moveToAligned(x, y, alignment, duration, interpolation) */
    public static a_2 a(float x, float y, int alignment, float duration, d interpolation) {
        return TemporalAction.moveTo(x, y, alignment, duration, interpolation);
    }

    /** rotateBy(degrees, duration, interpolation) */
    public static a_2 a(float degrees, float duration, d interpolation) {
        return TemporalAction.rotateBy(degrees, duration, interpolation);
    }

    /** fadeIn(duration, interpolation) */
    public static a_2 a(float duration, d interpolation) {
        return TemporalAction.alpha(1, duration, interpolation);
    }

    /** repeat(count, action); -1 repeats forever */
    public static a_2 a(int count, a_2 action) {
        return new RepeatAction(count, action);
    }

    /** color(color) */
    public static a_2 a(com.badlogic.gdx.graphics.b color) {
        return TemporalAction.color(color, 0);
    }

    /** run(runnable) */
    public static a_2 a(Runnable runnable) {
        m action = new m();
        action.runnable = runnable;
        return action;
    }

    /** visible(visible) */
    public static a_2 a(boolean visible) {
        return TemporalAction.visible(visible);
    }

    /** sequence(actions...) */
    public static a_2 a(a_2... actions) {
        o sequence = b();
        for (a_2 action : actions) sequence.a(action);
        return sequence;
    }

    /** sequence() */
    public static o b() {
        return new o();
    }

    /** fadeIn(duration) */
    public static a_2 b(float duration) {
        return TemporalAction.alpha(1, duration, null);
    }

    /** scaleTo(x, y, duration) */
    public static a_2 b(float x, float y, float duration) {
        return TemporalAction.scaleTo(x, y, duration, null);
    }

    /** moveBy(amountX, amountY, duration, interpolation) */
    public static a_2 b(float amountX, float amountY, float duration, d interpolation) {
        return TemporalAction.moveBy(amountX, amountY, duration, interpolation);
    }

    /** parallel(actions...) */
    public static a_2 b(a_2... actions) {
        h parallel = c();
        for (a_2 action : actions) parallel.a(action);
        return parallel;
    }

    /** parallel() */
    public static h c() {
        return new h();
    }

    /** delay(duration) */
    public static a_2 c(float duration) {
        return TemporalAction.delay(duration);
    }

    /** scaleTo(x, y, duration, interpolation) */
    public static a_2 c(float x, float y, float duration, d interpolation) {
        return TemporalAction.scaleTo(x, y, duration, interpolation);
    }
}
