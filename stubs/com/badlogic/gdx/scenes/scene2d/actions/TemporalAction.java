// Stand-in for libGDX's timed scene2d actions (move, scale, rotate, alpha, colour, visible, remove, delay): each runs
// for a duration through an Interpolation; the Actions factories build them.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class TemporalAction extends Action {
    private final float duration;
    private final Interpolation interpolation;
    private float time;
    private boolean began, complete;

    TemporalAction(float duration, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    void begin() {
    }

    abstract void update(float percent);

    @Override
    public boolean act(float delta) {
        if (complete) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        if (interpolation != null) percent = interpolation.apply(percent);
        update(percent);
        return complete;
    }

    @Override
    public void restart() {
        time = 0;
        began = false;
        complete = false;
    }

    public static Action moveTo(final float x, final float y, final int alignment, float duration, Interpolation interpolation) {
        return new TemporalAction(duration, interpolation) {
            float startX, startY;

            void begin() {
                startX = actor.getX(alignment);
                startY = actor.getY(alignment);
            }

            void update(float p) {
                actor.setPosition(startX + (x - startX) * p, startY + (y - startY) * p, alignment);
            }
        };
    }

    public static Action moveBy(final float amountX, final float amountY, float duration, Interpolation interpolation) {
        return new TemporalAction(duration, interpolation) {
            float last;

            void begin() {
                last = 0;
            }

            void update(float p) {
                actor.setPosition(actor.getX() + amountX * (p - last), actor.getY() + amountY * (p - last));
                last = p;
            }
        };
    }

    public static Action scaleTo(final float x, final float y, float duration, Interpolation interpolation) {
        return new TemporalAction(duration, interpolation) {
            float startX, startY;

            void begin() {
                startX = actor.getScaleX();
                startY = actor.getScaleY();
            }

            void update(float p) {
                actor.setScale(startX + (x - startX) * p, startY + (y - startY) * p);
            }
        };
    }

    public static Action rotateBy(final float amount, float duration, Interpolation interpolation) {
        return new TemporalAction(duration, interpolation) {
            float last;

            void begin() {
                last = 0;
            }

            void update(float p) {
                actor.setRotation(actor.getRotation() + amount * (p - last));
                last = p;
            }
        };
    }

    public static Action alpha(final float alpha, float duration, Interpolation interpolation) {
        return new TemporalAction(duration, interpolation) {
            float start;

            void begin() {
                start = actor.getColor().a;
            }

            void update(float p) {
                actor.getColor().a = start + (alpha - start) * p;
            }
        };
    }

    public static Action color(Color color, float duration) {
        final Color end = new Color(color.r, color.g, color.b, color.a);
        return new TemporalAction(duration, null) {
            float r, g, b, a;

            void begin() {
                r = actor.getColor().r;
                g = actor.getColor().g;
                b = actor.getColor().b;
                a = actor.getColor().a;
            }

            void update(float p) {
                actor.setColor(r + (end.r - r) * p, g + (end.g - g) * p, b + (end.b - b) * p, a + (end.a - a) * p);
            }
        };
    }

    public static Action visible(final boolean visible) {
        return new TemporalAction(0, null) {
            void update(float p) {
                actor.setVisible(visible);
            }
        };
    }

    /** Removes the given actor, or the action's own actor when null. */
    public static Action removeActor(final Actor actor) {
        return new TemporalAction(0, null) {
            void update(float p) {
                (actor != null ? actor : actor).remove();
            }
        };
    }

    public static Action delay(float duration) {
        return new TemporalAction(duration, null) {
            void update(float p) {
            }
        };
    }
}
