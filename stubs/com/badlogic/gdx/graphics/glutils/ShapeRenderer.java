// Stand-in for libGDX's ShapeRenderer under its real name: the obfuscated glutils.q with the real shape-type
// names; draws nothing.
package com.badlogic.gdx.graphics.glutils;

public class ShapeRenderer extends q {

    /** begin(shapeType) */
    public void a(ShapeRenderer.ShapeType type) {
        a(q.a.valueOf(type.name()));
    }

    public enum ShapeType {
        Point, Line, Filled
    }
}
