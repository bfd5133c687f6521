// Stand-in for libGDX's Interpolation (real name): h pow3Out, I bounceOut, c BounceOut over given tables.
package com.badlogic.gdx.math;

public abstract class Interpolation extends d {
    public static final Interpolation h = new Interpolation() {
        public float a(float x) {
            return d.h.a(x);
        }
    };
    public static final Interpolation I = new Interpolation() {
        public float a(float x) {
            return d.I.a(x);
        }
    };

    /** BounceOut over the given bounce widths and heights. */
    public static class c extends Interpolation {
        private final float[] widths, heights;

        public c(float[] widths, float[] heights) {
            this.widths = widths;
            this.heights = heights;
        }

        @Override
        public float a(float x) {
            return bounceOut(widths, heights, x);
        }
    }
}
