// Stand-in for libGDX's TextureRegionDrawable (real name).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.n;

public class TextureRegionDrawable extends com.badlogic.gdx.e.a.c.i {
    public TextureRegionDrawable(n region) {
        super(region);
    }
}
