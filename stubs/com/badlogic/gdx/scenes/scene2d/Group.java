// Stand-in for libGDX's scene2d Group: ordered children that act, draw and are hit-tested with it.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.SnapshotArray;

public class Group extends Actor {
    final SnapshotArray<Actor> children = new SnapshotArray<>(4);

    @Override
    public void act(float delta) {
        super.act(delta);
        for (Object child : children.toArray()) ((Actor) child).act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        drawChildren(batch, parentAlpha * color.a);
    }

    protected void drawChildren(Batch batch, float parentAlpha) {
        for (Object child : children.toArray()) {
            Actor actor = (Actor) child;
            if (actor.visible) actor.draw(batch, parentAlpha);
        }
    }

    /** Moves the actor here from any previous parent, on top of the other children. */
    public void addActor(Actor actor) {
        if (actor.parent != null) {
            if (actor.parent == this && children.indexOf(actor) != -1) {
                children.removeValue(actor);
                children.add(actor);
                return;
            }
            actor.parent.removeActor(actor);
        }
        children.add(actor);
        actor.parent = this;
        actor.setStage(stage);
    }

    public boolean removeActor(Actor actor) {
        int index = children.indexOf(actor);
        if (index == -1) return false;
        children.removeIndex(index);
        actor.parent = null;
        actor.setStage(null);
        return true;
    }

    public void clearChildren() {
        for (Object child : children.toArray()) {
            Actor actor = (Actor) child;
            actor.parent = null;
            actor.setStage(null);
        }
        children.clear();
    }

    public SnapshotArray<Actor> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children.size > 0;
    }

    /** Drops the children, actions and listeners. */
    public void clear() {
        clearActions();
        listeners.clear();
        clearChildren();
    }

    /** Draws over (and is hit before) its siblings. */
    public void toFront() {
        setZIndex(Integer.MAX_VALUE);
    }

    @Override
    void setStage(Stage stage) {
        super.setStage(stage);
        for (Object child : children.toArray()) ((Actor) child).setStage(stage);
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable == Touchable.disabled) return null;
        if (!visible) return null;
        Vector2 point = new Vector2();
        for (int n = children.size - 1; n >= 0; n--) {
            Actor child = children.get(n);
            point.x = x;
            point.y = y;
            child.parentToLocal(point);
            Actor hit = child.hit(point.x, point.y, touchable);
            if (hit != null) return hit;
        }
        if (touchable && this.touchable == Touchable.childrenOnly) return null;
        return super.hit(x, y, touchable);
    }
}
