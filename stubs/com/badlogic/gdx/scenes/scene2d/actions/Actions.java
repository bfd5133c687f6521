// Stand-in for libGDX's Actions factory.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class Actions {
    public static Action removeActor() {
        return TemporalAction.removeActor(null);
    }

    public static Action removeActor(Actor actor) {
        return TemporalAction.removeActor(actor);
    }

    public static Action fadeOut(float duration) {
        return TemporalAction.alpha(0, duration, null);
    }

    public static Action rotateBy(float degrees, float duration) {
        return TemporalAction.rotateBy(degrees, duration, null);
    }

    public static Action moveTo(float x, float y, float duration) {
        return TemporalAction.moveTo(x, y, Align.bottomLeft, duration, null);
    }

    public static Action moveTo(float x, float y, float duration, Interpolation interpolation) {
        return TemporalAction.moveTo(x, y, Align.bottomLeft, duration, interpolation);
    }

    public static Action moveToAligned(float x, float y, int alignment, float duration, Interpolation interpolation) {
        return TemporalAction.moveTo(x, y, alignment, duration, interpolation);
    }

    public static Action rotateBy(float degrees, float duration, Interpolation interpolation) {
        return TemporalAction.rotateBy(degrees, duration, interpolation);
    }

    public static Action fadeIn(float duration, Interpolation interpolation) {
        return TemporalAction.alpha(1, duration, interpolation);
    }

    /** A count of RepeatAction.FOREVER repeats forever. */
    public static Action repeat(int count, Action action) {
        return new RepeatAction(count, action);
    }

    public static Action color(Color color) {
        return TemporalAction.color(color, 0);
    }

    public static Action run(Runnable runnable) {
        RunnableAction action = new RunnableAction();
        action.runnable = runnable;
        return action;
    }

    public static Action visible(boolean visible) {
        return TemporalAction.visible(visible);
    }

    public static Action sequence(Action... actions) {
        SequenceAction sequence = sequence();
        for (Action action : actions) sequence.addAction(action);
        return sequence;
    }

    public static SequenceAction sequence() {
        return new SequenceAction();
    }

    public static Action fadeIn(float duration) {
        return TemporalAction.alpha(1, duration, null);
    }

    public static Action scaleTo(float x, float y, float duration) {
        return TemporalAction.scaleTo(x, y, duration, null);
    }

    public static Action moveBy(float amountX, float amountY, float duration, Interpolation interpolation) {
        return TemporalAction.moveBy(amountX, amountY, duration, interpolation);
    }

    public static Action parallel(Action... actions) {
        ParallelAction parallel = parallel();
        for (Action action : actions) parallel.addAction(action);
        return parallel;
    }

    public static ParallelAction parallel() {
        return new ParallelAction();
    }

    public static Action delay(float duration) {
        return TemporalAction.delay(duration);
    }

    public static Action scaleTo(float x, float y, float duration, Interpolation interpolation) {
        return TemporalAction.scaleTo(x, y, duration, interpolation);
    }
}
