// Stand-in for libGDX's Viewport (obfuscated utils.c.a): stretches a world of the given size over the whole screen
// (Gdx.graphics' size), y up, so screen pixels map to world coordinates.
package com.badlogic.gdx.utils.c;

import com.badlogic.gdx.math.k;

public class a {
    private final float worldWidth, worldHeight;

    public a(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    /** Screen pixels (y down) to world coordinates (y up); the same vector comes back. */
    public k unproject(k screen) {
        com.badlogic.gdx.Graphics g = com.badlogic.gdx.f.b;
        float w = g != null && g.b() > 0 ? g.b() : worldWidth, h = g != null && g.c() > 0 ? g.c() : worldHeight;
        screen.d = screen.d * worldWidth / w;
        screen.e = (h - screen.e) * worldHeight / h;
        return screen;
    }
}
