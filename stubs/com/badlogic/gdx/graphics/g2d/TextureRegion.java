// Stand-in for libGDX's TextureRegion: a texture and the size of a rectangle in it.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    private final Texture texture;
    private final int width, height;

    public TextureRegion(Texture texture) {
        this(texture, texture.getWidth(), texture.getHeight());
    }

    TextureRegion(Texture texture, int width, int height) {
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
