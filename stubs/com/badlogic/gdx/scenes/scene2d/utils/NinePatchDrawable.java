// Stand-in for libGDX's NinePatchDrawable.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;

public class NinePatchDrawable extends BaseDrawable {
    private final NinePatch patch;

    public NinePatchDrawable(NinePatch patch) {
        super(patch.getTotalWidth(), patch.getTotalHeight());
        this.patch = patch;
    }
}
