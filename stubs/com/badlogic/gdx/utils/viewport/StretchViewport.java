// Stand-in for libGDX's StretchViewport: stretches a world of the given size over the whole screen
// (Gdx.graphics' size), y up, so screen pixels map to world coordinates.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.math.Vector2;

public class StretchViewport {
    private final float worldWidth, worldHeight;

    public StretchViewport(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    /** Screen pixels (y down) to world coordinates (y up); the same vector comes back. */
    public Vector2 unproject(Vector2 screen) {
        Graphics g = Gdx.graphics;
        float w = g != null && g.getWidth() > 0 ? g.getWidth() : worldWidth, h = g != null && g.getHeight() > 0 ? g.getHeight() : worldHeight;
        screen.x = screen.x * worldWidth / w;
        screen.y = (h - screen.y) * worldHeight / h;
        return screen;
    }
}
