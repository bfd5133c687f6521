// Stand-in for libGDX's scene2d Image (real name).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.e.a.c.d;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.Scaling;

public class Image extends com.badlogic.gdx.e.a.b.d {
    private Scaling scaling = Scaling.stretch;

    public Image() {
    }

    public Image(n region) {
        super(region);
    }

    public void setDrawable(d drawable) {
        a(drawable);
    }

    public void setScaling(Scaling scaling) {
        this.scaling = scaling;
    }
}
