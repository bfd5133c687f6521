// Stand-in for libGDX's TextureRegionDrawable.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionDrawable extends BaseDrawable {
    private final TextureRegion region;

    public TextureRegionDrawable(TextureRegion region) {
        super(region == null ? 0 : region.getRegionWidth(), region == null ? 0 : region.getRegionHeight());
        this.region = region;
    }

    public TextureRegionDrawable(TextureRegionDrawable drawable) {
        this(drawable.region);
    }

    public TextureRegion getRegion() {
        return region;
    }
}
