// Stand-in for libGDX's scene2d Image (obfuscated e.a.b.d): shows a drawable (nothing is drawn), sized from it.
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.n;

public class d extends com.badlogic.gdx.e.a.b_2 {
    private com.badlogic.gdx.e.a.c.d drawable;
    private com.badlogic.gdx.utils.z scaling = com.badlogic.gdx.utils.z.stretch;
    private int align = 1;

    public d() {
    }

    public d(com.badlogic.gdx.e.a.c.d drawable) {
        a(drawable);
        if (drawable instanceof com.badlogic.gdx.e.a.c.a)
            c(((com.badlogic.gdx.e.a.c.a) drawable).getMinWidth(), ((com.badlogic.gdx.e.a.c.a) drawable).getMinHeight());
    }

    public d(NinePatch patch) {
        this(new com.badlogic.gdx.e.a.c.f(patch));
    }

    public d(n region) {
        this(new com.badlogic.gdx.e.a.c.i(region));
    }

    /** setDrawable (the size stays) */
    public void a(com.badlogic.gdx.e.a.c.d drawable) {
        this.drawable = drawable;
    }

    /** setScaling */
    public void a(com.badlogic.gdx.utils.z scaling) {
        this.scaling = scaling;
    }

    /** setAlign */
    public void e(int align) {
        this.align = align;
    }

    public com.badlogic.gdx.e.a.c.d getDrawable() {
        return drawable;
    }
}
