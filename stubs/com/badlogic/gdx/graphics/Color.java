// Stand-in for libGDX's Color: red, green, blue and alpha from 0 to 1.
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);

    public float r, g, b, a;

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /** From an RGBA8888 int. */
    public Color(int rgba8888) {
        this(((rgba8888 >>> 24) & 0xff) / 255f, ((rgba8888 >>> 16) & 0xff) / 255f, ((rgba8888 >>> 8) & 0xff) / 255f,
                (rgba8888 & 0xff) / 255f);
    }

    public Color set(Color color) {
        r = color.r;
        g = color.g;
        b = color.b;
        a = color.a;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).r == r && ((Color) o).g == g && ((Color) o).b == b && ((Color) o).a == a;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[] {r, g, b, a});
    }

    @Override
    public String toString() {
        return "Color(" + r + ", " + g + ", " + b + ", " + a + ")";
    }
}
