// Stand-in for libGDX's NinePatchDrawable (real name).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;

public class NinePatchDrawable extends com.badlogic.gdx.e.a.c.f {
    public NinePatchDrawable(NinePatch patch) {
        super(patch);
    }
}
