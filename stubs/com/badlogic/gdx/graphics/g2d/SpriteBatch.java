// Stand-in for libGDX's SpriteBatch: keeps the drawing flag, colour and matrices; draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch implements a {
    private final Matrix4 projection = new Matrix4(), transform = new Matrix4();
    private final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
    private boolean drawing;

    @Override
    public void a() {
        if (drawing) throw new IllegalStateException("end must be called before begin.");
        drawing = true;
    }

    @Override
    public void b() {
        if (!drawing) throw new IllegalStateException("begin must be called before end.");
        drawing = false;
    }

    @Override
    public Matrix4 g() {
        return projection;
    }

    @Override
    public Matrix4 h() {
        return transform;
    }

    @Override
    public void a(float r, float g, float b, float a) {
        color.I = r;
        color.J = g;
        color.K = b;
        color.L = a;
    }

    @Override
    public void a(n region, float x, float y, float originX, float originY, float width, float height, float scaleX,
            float scaleY, float rotation) {
        if (!drawing) throw new IllegalStateException("begin must be called before draw.");
    }
}
