// Stand-in for libGDX's ShapeRenderer: keeps its shape type, colour and matrices; draws nothing.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

public class ShapeRenderer {
    private ShapeRenderer.ShapeType shapeType;
    private final float[] color = {1, 1, 1, 1};
    private Matrix4 projection = new Matrix4(), transform = new Matrix4();

    public void setColor(float r, float g, float b, float a) {
        color[0] = r;
        color[1] = g;
        color[2] = b;
        color[3] = a;
    }

    public void begin(ShapeRenderer.ShapeType type) {
        if (shapeType != null) throw new IllegalStateException("Call end() before beginning a new shape batch.");
        shapeType = type;
    }

    public void setProjectionMatrix(Matrix4 matrix) {
        projection = matrix;
    }

    public void rect(float x, float y, float width, float height) {
        if (shapeType == null) throw new IllegalStateException("begin must be called first.");
    }

    public void setTransformMatrix(Matrix4 matrix) {
        transform = matrix;
    }

    public void end() {
        shapeType = null;
    }

    /** The stand-in holds no GPU mesh or shader to free. */
    public void dispose() {
    }

    public enum ShapeType {
        Point, Line, Filled
    }
}
