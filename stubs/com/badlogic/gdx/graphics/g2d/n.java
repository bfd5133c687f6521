// Stand-in for libGDX's TextureRegion (obfuscated g2d.n): a texture and a rectangle in it.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.m;

public class n {
    private final m texture;
    private final int x, y, width, height;

    public n(m texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    n(m texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public m getTexture() {
        return texture;
    }

    public int getRegionX() {
        return x;
    }

    public int getRegionY() {
        return y;
    }

    public int getRegionWidth() {
        return width;
    }

    public int getRegionHeight() {
        return height;
    }
}
