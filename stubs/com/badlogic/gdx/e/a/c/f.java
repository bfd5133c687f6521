// Stand-in for libGDX's NinePatchDrawable (obfuscated e.a.c.f).
package com.badlogic.gdx.e.a.c;

import com.badlogic.gdx.graphics.g2d.NinePatch;

public class f extends a {
    private final NinePatch patch;

    public f(NinePatch patch) {
        super(patch.e(), patch.getTotalHeight());
        this.patch = patch;
    }
}
