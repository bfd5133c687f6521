// Stand-in for libGDX's Batch (obfuscated g2d.a): setColor a(r,g,b,a) and draw a(region, ...).
package com.badlogic.gdx.graphics.g2d;

public interface a extends Batch {
    void a(float r, float g, float b, float a);

    void a(n region, float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float rotation);
}
