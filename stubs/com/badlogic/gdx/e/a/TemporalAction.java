// Stand-in for libGDX's timed scene2d actions (move, scale, rotate, alpha, colour, visible, remove, delay): each runs
// for a duration through an Interpolation; the Actions factories build them.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.math.d;

public abstract class TemporalAction extends a_2 {
    private final float duration;
    private final d interpolation;
    private float time;
    private boolean began, complete;

    TemporalAction(float duration, d interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    void begin() {
    }

    abstract void update(float percent);

    @Override
    public boolean a(float delta) {
        if (complete) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        if (interpolation != null) percent = interpolation.a(percent);
        update(percent);
        return complete;
    }

    @Override
    public void b() {
        time = 0;
        began = false;
        complete = false;
    }

    public static a_2 moveTo(final float x, final float y, final int alignment, float duration, d interpolation) {
        return new TemporalAction(duration, interpolation) {
            float startX, startY;

            void begin() {
                startX = a_4.a(alignment);
                startY = a_4.b(alignment);
            }

            void update(float p) {
                a_4.a(startX + (x - startX) * p, startY + (y - startY) * p, alignment);
            }
        };
    }

    public static a_2 moveBy(final float amountX, final float amountY, float duration, d interpolation) {
        return new TemporalAction(duration, interpolation) {
            float last;

            void begin() {
                last = 0;
            }

            void update(float p) {
                a_4.x += amountX * (p - last);
                a_4.y += amountY * (p - last);
                last = p;
            }
        };
    }

    public static a_2 scaleTo(final float x, final float y, float duration, d interpolation) {
        return new TemporalAction(duration, interpolation) {
            float startX, startY;

            void begin() {
                startX = a_4.scaleX;
                startY = a_4.scaleY;
            }

            void update(float p) {
                a_4.scaleX = startX + (x - startX) * p;
                a_4.scaleY = startY + (y - startY) * p;
            }
        };
    }

    public static a_2 rotateBy(final float amount, float duration, d interpolation) {
        return new TemporalAction(duration, interpolation) {
            float last;

            void begin() {
                last = 0;
            }

            void update(float p) {
                a_4.rotation += amount * (p - last);
                last = p;
            }
        };
    }

    public static a_2 alpha(final float alpha, float duration, d interpolation) {
        return new TemporalAction(duration, interpolation) {
            float start;

            void begin() {
                start = a_4.color.L;
            }

            void update(float p) {
                a_4.color.L = start + (alpha - start) * p;
            }
        };
    }

    public static a_2 color(com.badlogic.gdx.graphics.b color, float duration) {
        final com.badlogic.gdx.graphics.b end = new com.badlogic.gdx.graphics.b(color.I, color.J, color.K, color.L);
        return new TemporalAction(duration, null) {
            float r, g, b, a;

            void begin() {
                r = a_4.color.I;
                g = a_4.color.J;
                b = a_4.color.K;
                a = a_4.color.L;
            }

            void update(float p) {
                a_4.b(r + (end.I - r) * p, g + (end.J - g) * p, b + (end.K - b) * p, a + (end.L - a) * p);
            }
        };
    }

    public static a_2 visible(final boolean visible) {
        return new TemporalAction(0, null) {
            void update(float p) {
                a_4.visible = visible;
            }
        };
    }

    /** Removes the given actor, or the action's own actor when null. */
    public static a_2 removeActor(final b_2 actor) {
        return new TemporalAction(0, null) {
            void update(float p) {
                (actor != null ? actor : a_4).a();
            }
        };
    }

    public static a_2 delay(float duration) {
        return new TemporalAction(duration, null) {
            void update(float p) {
            }
        };
    }
}
