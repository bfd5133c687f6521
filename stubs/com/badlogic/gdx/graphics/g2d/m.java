// Stand-in for libGDX's TextureAtlas (obfuscated g2d.m): findRegion a(name), getTextures b(), createPatch c(name).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.ObjectSet;

public class m extends TextureAtlas {
    public m(com.badlogic.gdx.c.a file) {
        super(file);
    }

    @Override
    public m.a a(String name) {
        return (m.a) super.a(name);
    }

    /** getTextures */
    public ObjectSet<com.badlogic.gdx.graphics.m> b() {
        return textures;
    }

    /** createPatch(name): a region without splits gives a patch with no borders. */
    public NinePatch c(String name) {
        m.a region = a(name);
        if (region == null) throw new IllegalArgumentException("Region not found in atlas: " + name);
        int[] s = region.splits != null && region.splits.length >= 4 ? region.splits : new int[4];
        return new NinePatch(region, s[0], s[1], s[2], s[3]);
    }

    /** AtlasRegion */
    public static class a extends TextureAtlas.AtlasRegion {
        a(com.badlogic.gdx.graphics.m texture, String name) {
            super(texture, name);
        }
    }
}
