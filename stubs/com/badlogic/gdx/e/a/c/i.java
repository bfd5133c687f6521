// Stand-in for libGDX's TextureRegionDrawable (obfuscated e.a.c.i).
package com.badlogic.gdx.e.a.c;

import com.badlogic.gdx.graphics.g2d.n;

public class i extends a {
    private final n region;

    public i(n region) {
        super(region == null ? 0 : region.getRegionWidth(), region == null ? 0 : region.getRegionHeight());
        this.region = region;
    }

    public i(i drawable) {
        this(drawable.region);
    }

    public n getRegion() {
        return region;
    }
}
