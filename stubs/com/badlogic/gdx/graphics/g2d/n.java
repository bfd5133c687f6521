// Stand-in for libGDX's TextureRegion (obfuscated g2d.n): a texture and the size of a rectangle in it.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public class n {
    private final m texture;
    private final int width, height;

    public n(m texture) {
        this(texture, texture.getWidth(), texture.getHeight());
    }

    n(m texture, int width, int height) {
        this.texture = texture;
        this.width = width;
        this.height = height;
    }

    public int getRegionWidth() {
        return width;
    }

    public int getRegionHeight() {
        return height;
    }
}
