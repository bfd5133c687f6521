// Stand-in for libGDX's Color (real name); c is WHITE.
package com.badlogic.gdx.graphics;

public class Color extends b {
    public static final Color c = new Color(1, 1, 1, 1);

    public Color(float r, float g, float b, float a) {
        super(r, g, b, a);
    }
}
