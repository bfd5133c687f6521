// Stand-in for libGDX's BaseDrawable: an empty drawable with a minimum size.
package com.badlogic.gdx.scenes.scene2d.utils;

public class BaseDrawable implements Drawable {
    private float minWidth, minHeight;

    public BaseDrawable() {
    }

    BaseDrawable(float minWidth, float minHeight) {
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
