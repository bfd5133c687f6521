// Stand-in for libGDX's ShapeRenderer (obfuscated glutils.q): keeps its shape type, colour and matrices; draws nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

public class q {
    private q.a shapeType;
    private final float[] color = {1, 1, 1, 1};
    private Matrix4 projection = new Matrix4(), transform = new Matrix4();

    /** setColor */
    public void a(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    /** begin(shapeType) */
    public void a(q.a type) {
        if (shapeType != null) throw new IllegalStateException("Call end() before beginning a new shape batch.");
        shapeType = type;
    }

    /** setProjectionMatrix */
    public void a(Matrix4 matrix) {
        projection = matrix;
    }

    /** rect(x, y, width, height) */
    public void b(float x, float y, float width, float height) {
        if (shapeType == null) throw new IllegalStateException("begin must be called first.");
    }

    /** setTransformMatrix */
    public void b(Matrix4 matrix) {
        transform = matrix;
    }

    /** end */
    public void d() {
        shapeType = null;
    }

    /** dispose: the stand-in holds no GPU mesh or shader to free. */
    public void c() {
    }

    public enum a {
        Point, Line, Filled
    }
}
