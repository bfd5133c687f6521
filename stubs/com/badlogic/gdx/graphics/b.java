// Stand-in for libGDX's Color (obfuscated graphics.b): r I, g J, b K, a L; c is WHITE.
package com.badlogic.gdx.graphics;

public class b {
    public static final b c = new b(1, 1, 1, 1);

    public float I, J, K, L;

    public b(float r, float g, float b, float a) {
        I = r;
        J = g;
        K = b;
        L = a;
    }

    /** From an RGBA8888 int. */
    public b(int rgba8888) {
        this(((rgba8888 >>> 24) & 0xff) / 255f, ((rgba8888 >>> 16) & 0xff) / 255f, ((rgba8888 >>> 8) & 0xff) / 255f,
                (rgba8888 & 0xff) / 255f);
    }

    public b set(b color) {
        I = color.I;
        J = color.J;
        K = color.K;
        L = color.L;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b && ((b) o).I == I && ((b) o).J == J && ((b) o).K == K && ((b) o).L == L;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new float[] {I, J, K, L});
    }

    @Override
    public String toString() {
        return "Color(" + I + ", " + J + ", " + K + ", " + L + ")";
    }
}
