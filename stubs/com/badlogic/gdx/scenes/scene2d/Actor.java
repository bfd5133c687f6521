// Stand-in for libGDX's scene2d Actor (real name): root of the actor types; real-named members forward to e.a.b_2's.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Actor {
    /** remove() under its obfuscated name. */
    public abstract boolean a();

    /** setVisible(boolean) under its obfuscated name. */
    public abstract void a(boolean visible);

    /** setPosition(x, y, alignment) under its obfuscated name. */
    public abstract void a(float x, float y, int alignment);

    /** setZIndex(int) under its obfuscated name. */
    public abstract void d(int index);

    public boolean remove() {
        return a();
    }

    public void setZIndex(int index) {
        d(index);
    }

    public void setPosition(float x, float y, int alignment) {
        a(x, y, alignment);
    }
}
