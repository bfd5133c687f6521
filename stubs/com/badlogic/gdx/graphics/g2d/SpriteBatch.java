// Stand-in for libGDX's SpriteBatch: keeps the drawing flag, colour and matrices; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch implements Batch {
    private final Matrix4 projection = new Matrix4(), transform = new Matrix4();
    private final Color color = new Color(1, 1, 1, 1);
    private boolean drawing;

    @Override
    public void begin() {
        if (drawing) throw new IllegalStateException("end must be called before begin.");
        drawing = true;
    }

    @Override
    public void end() {
        if (!drawing) throw new IllegalStateException("begin must be called before end.");
        drawing = false;
    }

    @Override
    public Matrix4 getProjectionMatrix() {
        return projection;
    }

    @Override
    public Matrix4 getTransformMatrix() {
        return transform;
    }

    @Override
    public void setColor(float r, float g, float b, float a) {
        color.r = r;
        color.g = g;
        color.b = b;
        color.a = a;
    }

    @Override
    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float rotation) {
        if (!drawing) throw new IllegalStateException("begin must be called before draw.");
    }
}
