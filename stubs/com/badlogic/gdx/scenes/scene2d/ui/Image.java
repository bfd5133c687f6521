// Stand-in for libGDX's scene2d Image: shows a drawable (nothing is drawn), sized from it.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

public class Image extends Actor {
    private Drawable drawable;
    private Scaling scaling = Scaling.stretch;
    private int align = Align.center;

    public Image() {
    }

    public Image(Drawable drawable) {
        setDrawable(drawable);
        if (drawable instanceof BaseDrawable)
            setSize(((BaseDrawable) drawable).getMinWidth(), ((BaseDrawable) drawable).getMinHeight());
    }

    public Image(NinePatch patch) {
        this(new NinePatchDrawable(patch));
    }

    public Image(TextureRegion region) {
        this(new TextureRegionDrawable(region));
    }

    /** The size stays. */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setScaling(Scaling scaling) {
        this.scaling = scaling;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
