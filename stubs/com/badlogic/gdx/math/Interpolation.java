// Stand-in for libGDX's Interpolation: the curves the game uses, and BounceOut over given bounce widths and heights.
package com.badlogic.gdx.math;

public abstract class Interpolation {
    public abstract float apply(float alpha);

    public static final Interpolation linear = new Interpolation() {
        public float apply(float x) {
            return x;
        }
    };
    public static final Interpolation pow2 = pow(2);
    public static final Interpolation pow3In = new Interpolation() {
        public float apply(float x) {
            return (float) Math.pow(x, 3);
        }
    };
    public static final Interpolation pow3Out = new Interpolation() {
        public float apply(float x) {
            return (float) Math.pow(x - 1, 3) + 1;
        }
    };
    public static final Interpolation pow5 = pow(5);
    public static final Interpolation exp5 = new Interpolation() {
        public float apply(float x) {
            float min = (float) Math.pow(2, -10), scale = 1 / (1 - min);
            if (x <= 0.5f) return ((float) Math.pow(2, 10 * (x * 2 - 1)) - min) * scale / 2;
            return (2 - ((float) Math.pow(2, -10 * (x * 2 - 1)) - min) * scale) / 2;
        }
    };
    public static final Interpolation exp5In = new Interpolation() {
        public float apply(float x) {
            float min = (float) Math.pow(2, -10);
            return ((float) Math.pow(2, 10 * (x - 1)) - min) / (1 - min);
        }
    };
    public static final Interpolation exp5Out = new Interpolation() {
        public float apply(float x) {
            float min = (float) Math.pow(2, -10);
            return 1 - ((float) Math.pow(2, -10 * x) - min) / (1 - min);
        }
    };
    public static final Interpolation circleIn = new Interpolation() {
        public float apply(float x) {
            return 1 - (float) Math.sqrt(1 - x * x);
        }
    };
    public static final Interpolation swingIn = new Interpolation() {
        public float apply(float x) {
            return x * x * (3 * x - 2);
        }
    };
    public static final Interpolation bounce = new Interpolation() {
        final float[] widths = {0.68f, 0.34f, 0.2f, 0.15f}, heights = {1, 0.26f, 0.11f, 0.03f};

        float out(float x) {
            float test = x + widths[0] / 2;
            if (test < widths[0]) return test / (widths[0] / 2) - 1;
            return bounceOut(widths, heights, x);
        }

        public float apply(float x) {
            if (x <= 0.5f) return (1 - out(1 - x * 2)) / 2;
            return out(x * 2 - 1) / 2 + 0.5f;
        }
    };
    public static final Interpolation bounceOut = new BounceOut(new float[] {0.68f, 0.34f, 0.2f, 0.15f}, new float[] {1, 0.26f, 0.11f, 0.03f});

    private static Interpolation pow(final int power) {
        return new Interpolation() {
            public float apply(float x) {
                if (x <= 0.5f) return (float) Math.pow(x * 2, power) / 2;
                return (float) Math.pow((x - 1) * 2, power) / (power % 2 == 0 ? -2 : 2) + 1;
            }
        };
    }

    static float bounceOut(float[] widths, float[] heights, float x) {
        if (x == 1) return 1;
        x += widths[0] / 2;
        float width = 0, height = 0;
        for (int i = 0; i < widths.length; i++) {
            width = widths[i];
            if (x <= width) {
                height = heights[i];
                break;
            }
            x -= width;
        }
        x /= width;
        float z = 4 / width * height * x;
        return 1 - (z - z * x) * width;
    }

    /** BounceOut over the given bounce widths and heights (the caller doubles widths[0], as libGDX does). */
    public static class BounceOut extends Interpolation {
        private final float[] widths, heights;

        public BounceOut(float[] widths, float[] heights) {
            this.widths = widths;
            this.heights = heights;
        }

        @Override
        public float apply(float x) {
            return bounceOut(widths, heights, x);
        }
    }
}
