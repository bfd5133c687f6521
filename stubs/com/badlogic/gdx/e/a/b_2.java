// Stand-in for libGDX's scene2d Actor (obfuscated b_2): position, size, origin, scale, rotation, colour, visibility,
// touchable, name, parent, actions and listeners. Draws nothing.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.math.k;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;

public class b_2 extends Actor {
    h stage;
    e parent;
    float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    final com.badlogic.gdx.graphics.b color = new com.badlogic.gdx.graphics.b(1, 1, 1, 1);
    boolean visible = true;
    i touchable = i.enabled;
    String name;
    final ArrayList<a_2> actions = new ArrayList<>();
    final ArrayList<d> listeners = new ArrayList<>();

    /** act: runs the actions, dropping those that finish. */
    public void a(float delta) {
        for (int n = 0; n < actions.size(); n++) {
            a_2 action = actions.get(n);
            if (action.a(delta)) {
                int index = actions.indexOf(action);
                if (index != -1) {
                    actions.remove(index);
                    action.setActor(null);
                    if (index <= n) n--;
                }
            }
        }
    }

    /** setPosition(x, y) */
    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** setPosition(x, y, alignment): (x, y) is where the given corner/edge/centre of the actor goes. */
    @Override
    public void a(float x, float y, int alignment) {
        if ((alignment & ALIGN_RIGHT) != 0) x -= width;
        else if ((alignment & ALIGN_LEFT) == 0) x -= width / 2;
        if ((alignment & ALIGN_TOP) != 0) y -= height;
        else if ((alignment & ALIGN_BOTTOM) == 0) y -= height / 2;
        a(x, y);
    }

    static final int ALIGN_TOP = 2, ALIGN_BOTTOM = 4, ALIGN_LEFT = 8, ALIGN_RIGHT = 16;

    /** getX(alignment) */
    public float a(int alignment) {
        float v = x;
        if ((alignment & ALIGN_RIGHT) != 0) v += width;
        else if ((alignment & ALIGN_LEFT) == 0) v += width / 2;
        return v;
    }

    /** getY(alignment) */
    public float b(int alignment) {
        float v = y;
        if ((alignment & ALIGN_TOP) != 0) v += height;
        else if ((alignment & ALIGN_BOTTOM) == 0) v += height / 2;
        return v;
    }

    /** addAction */
    public void a(a_2 action) {
        action.setActor(this);
        actions.add(action);
    }

    /** removeAction */
    public void b(a_2 action) {
        if (actions.remove(action)) action.setActor(null);
    }

    /** clearActions */
    public void b() {
        for (a_2 action : actions) action.setActor(null);
        actions.clear();
    }

    /** addListener */
    public boolean a(d listener) {
        if (listeners.contains(listener)) return false;
        listeners.add(listener);
        return true;
    }

    /** setTouchable */
    public void a(i touchable) {
        this.touchable = touchable;
    }

    /** setColor(Color) */
    public void a(com.badlogic.gdx.graphics.b color) {
        this.color.set(color);
    }

    /** setColor(r, g, b, a) */
    public void b(float r, float g, float b, float a) {
        color.I = r;
        color.J = g;
        color.K = b;
        color.L = a;
    }

    /** draw: nothing is drawn. */
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
    }

    /** setName */
    public void a(String name) {
        this.name = name;
    }

    /** setX */
    public void b(float x) {
        this.x = x;
    }

    /** setY */
    public void c(float y) {
        this.y = y;
    }

    /** setSize */
    public void c(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** setOrigin(alignment) */
    public void c(int alignment) {
        originX = (alignment & ALIGN_LEFT) != 0 ? 0 : (alignment & ALIGN_RIGHT) != 0 ? width : width / 2;
        originY = (alignment & ALIGN_BOTTOM) != 0 ? 0 : (alignment & ALIGN_TOP) != 0 ? height : height / 2;
    }

    /** setWidth */
    public void d(float width) {
        this.width = width;
    }

    /** setZIndex: the place among the parent's children (clamped to the last). */
    @Override
    public void d(int index) {
        if (parent == null || index < 0) return;
        com.badlogic.gdx.utils.ad<b_2> children = parent.children;
        int current = children.indexOf(this);
        if (current == -1 || current == index) return;
        children.removeIndex(current);
        children.insert(Math.min(index, children.b), this);
    }

    /** setHeight */
    public void e(float height) {
        this.height = height;
    }

    /** getParent */
    public e f() {
        return parent;
    }

    /** setScale(scaleXY) */
    public void f(float scale) {
        scaleX = scale;
        scaleY = scale;
    }

    /** isVisible */
    public boolean h() {
        return visible;
    }

    public float i() {
        return x;
    }

    public float j() {
        return y;
    }

    public float k() {
        return width;
    }

    public float l() {
        return height;
    }

    /** getRotation */
    public float t() {
        return rotation;
    }

    /** getColor (the actor's own colour object) */
    public com.badlogic.gdx.graphics.b u() {
        return color;
    }

    /** remove: takes the actor out of its parent. */
    @Override
    public boolean a() {
        return parent != null && parent.c(this);
    }

    /** setVisible */
    @Override
    public void a(boolean visible) {
        this.visible = visible;
    }

    // ---- engine internals ----

    /** The top-most actor under (x, y) in this actor's coordinates, or null. */
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != i.enabled) return null;
        if (!visible) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public boolean isDescendantOf(b_2 actor) {
        for (b_2 a = this; a != null; a = a.parent) if (a == actor) return true;
        return false;
    }

    void setStage(h stage) {
        this.stage = stage;
    }

    /** Converts stage coordinates to this actor's local coordinates. */
    k stageToLocalCoordinates(k v) {
        if (parent != null) parent.stageToLocalCoordinates(v);
        parentToLocal(v);
        return v;
    }

    void parentToLocal(k v) {
        float px = v.d - x - originX, py = v.e - y - originY;
        if (rotation != 0) {
            double rad = Math.toRadians(rotation);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float tx = px * cos + py * sin;
            py = -px * sin + py * cos;
            px = tx;
        }
        v.d = px / scaleX + originX;
        v.e = py / scaleY + originY;
    }

    /** Sends the event to this actor's listeners, then to its ancestors'. */
    void fire(c_2 event) {
        if (event.stage == null) event.stage = stage;
        event.target = this;
        for (b_2 a = this; a != null; a = a.parent) a.notify(event);
    }

    void notify(c_2 event) {
        for (d listener : listeners.toArray(new d[0])) {
            event.listenerActor = this;
            if (listener.a(event)) {
                event.handled = true;
                if (event instanceof f && ((f) event).type == f.Type.touchDown && event.stage != null) {
                    f input = (f) event;
                    event.stage.addTouchFocus(listener, this, event.target, input.pointer, input.button);
                }
            }
        }
    }

    public java.util.List<d> getListeners() {
        return listeners;
    }

    public String getName() {
        return name;
    }
}
