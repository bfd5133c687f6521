// Stand-in for libGDX's scene2d Group (obfuscated e): ordered children that act, draw and are hit-tested with it.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.math.k;
import com.badlogic.gdx.utils.ad;

public class e extends b_2 {
    final ad<b_2> children = new ad<>(4);

    @Override
    public void a(float delta) {
        super.a(delta);
        for (Object child : children.toArray()) ((b_2) child).a(delta);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        b(batch, parentAlpha * color.L);
    }

    /** drawChildren */
    protected void b(com.badlogic.gdx.graphics.g2d.a batch, float parentAlpha) {
        for (Object child : children.toArray()) {
            b_2 actor = (b_2) child;
            if (actor.visible) actor.a(batch, parentAlpha);
        }
    }

    /** addActor: moves the actor here from any previous parent, on top of the other children. */
    public void b(b_2 actor) {
        if (actor.parent != null) {
            if (actor.parent == this && children.indexOf(actor) != -1) {
                children.removeValue(actor);
                children.a(actor);
                return;
            }
            actor.parent.c(actor);
        }
        children.a(actor);
        actor.parent = this;
        actor.setStage(stage);
    }

    /** removeActor */
    public boolean c(b_2 actor) {
        int index = children.indexOf(actor);
        if (index == -1) return false;
        children.removeIndex(index);
        actor.parent = null;
        actor.setStage(null);
        return true;
    }

    /** clearChildren */
    public void A() {
        for (Object child : children.toArray()) {
            b_2 actor = (b_2) child;
            actor.parent = null;
            actor.setStage(null);
        }
        children.d();
    }

    /** getChildren */
    public ad<b_2> B() {
        return children;
    }

    /** hasChildren */
    public boolean C() {
        return children.b > 0;
    }

    /** clear: children, actions and listeners. */
    public void d() {
        b();
        listeners.clear();
        A();
    }

    /** toFront: draws over (and is hit before) its siblings. */
    public void v() {
        d(Integer.MAX_VALUE);
    }

    @Override
    void setStage(h stage) {
        super.setStage(stage);
        for (Object child : children.toArray()) ((b_2) child).setStage(stage);
    }

    @Override
    public b_2 hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable == i.disabled) return null;
        if (!visible) return null;
        k point = new k();
        for (int n = children.b - 1; n >= 0; n--) {
            b_2 child = children.a(n);
            point.d = x;
            point.e = y;
            child.parentToLocal(point);
            b_2 hit = child.hit(point.d, point.e, touchable);
            if (hit != null) return hit;
        }
        if (touchable && this.touchable == i.childrenOnly) return null;
        return super.hit(x, y, touchable);
    }
}
