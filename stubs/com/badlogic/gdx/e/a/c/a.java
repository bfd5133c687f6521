// Stand-in for libGDX's BaseDrawable (obfuscated e.a.c.a): an empty drawable with a minimum size.
package com.badlogic.gdx.e.a.c;

public class a implements d {
    private float minWidth, minHeight;

    public a() {
    }

    a(float minWidth, float minHeight) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getMinHeight() {
        return minHeight;
    }
}
