// Stand-in for libGDX's Vector2 (obfuscated math.k): x d, y e.
package com.badlogic.gdx.math;

public class k {
    public float d, e;

    public k() {
    }

    public k(float x, float y) {
        d = x;
        e = y;
    }

    @Override
    public String toString() {
        return "(" + d + "," + e + ")";
    }
}
