// Stand-in for libGDX's scene2d Actor: position, size, origin, scale, rotation, colour, visibility,
// touchable, name, parent, actions and listeners. Draws nothing.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SnapshotArray;
import java.util.ArrayList;

public class Actor {
    Stage stage;
    Group parent;
    float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    final Color color = new Color(1, 1, 1, 1);
    boolean visible = true;
    Touchable touchable = Touchable.enabled;
    String name;
    final ArrayList<Action> actions = new ArrayList<>();
    final ArrayList<EventListener> listeners = new ArrayList<>();

    /** Runs the actions, dropping those that finish. */
    public void act(float delta) {
        for (int n = 0; n < actions.size(); n++) {
            Action action = actions.get(n);
            if (action.act(delta)) {
                int index = actions.indexOf(action);
                if (index != -1) {
                    actions.remove(index);
                    action.setActor(null);
                    if (index <= n) n--;
                }
            }
        }
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** (x, y) is where the given corner/edge/centre of the actor goes. */
    public void setPosition(float x, float y, int alignment) {
        if ((alignment & Align.right) != 0) x -= width;
        else if ((alignment & Align.left) == 0) x -= width / 2;
        if ((alignment & Align.top) != 0) y -= height;
        else if ((alignment & Align.bottom) == 0) y -= height / 2;
        setPosition(x, y);
    }

    public float getX(int alignment) {
        float v = x;
        if ((alignment & Align.right) != 0) v += width;
        else if ((alignment & Align.left) == 0) v += width / 2;
        return v;
    }

    public float getY(int alignment) {
        float v = y;
        if ((alignment & Align.top) != 0) v += height;
        else if ((alignment & Align.bottom) == 0) v += height / 2;
        return v;
    }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    public void removeAction(Action action) {
        if (actions.remove(action)) action.setActor(null);
    }

    public void clearActions() {
        for (Action action : actions) action.setActor(null);
        actions.clear();
    }

    public boolean addListener(EventListener listener) {
        if (listeners.contains(listener)) return false;
        listeners.add(listener);
        return true;
    }

    public void setTouchable(Touchable touchable) {
        this.touchable = touchable;
    }

    public void setColor(Color color) {
        this.color.set(color);
    }

    public void setColor(float r, float g, float b, float a) {
        color.r = r;
        color.g = g;
        color.b = b;
        color.a = a;
    }

    /** Nothing is drawn. */
    public void draw(Batch batch, float parentAlpha) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setOrigin(int alignment) {
        originX = (alignment & Align.left) != 0 ? 0 : (alignment & Align.right) != 0 ? width : width / 2;
        originY = (alignment & Align.bottom) != 0 ? 0 : (alignment & Align.top) != 0 ? height : height / 2;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /** The place among the parent's children (clamped to the last). */
    public void setZIndex(int index) {
        if (parent == null || index < 0) return;
        SnapshotArray<Actor> children = parent.children;
        int current = children.indexOf(this);
        if (current == -1 || current == index) return;
        children.removeIndex(current);
        children.insert(Math.min(index, children.size), this);
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public Group getParent() {
        return parent;
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    /** The actor's own colour object. */
    public Color getColor() {
        return color;
    }

    /** Takes the actor out of its parent. */
    public boolean remove() {
        return parent != null && parent.removeActor(this);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    // ---- engine internals ----

    /** The top-most actor under (x, y) in this actor's coordinates, or null. */
    public Actor hit(float x, float y, boolean touchable) {
        if (touchable && this.touchable != Touchable.enabled) return null;
        if (!visible) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    public boolean isDescendantOf(Actor actor) {
        for (Actor a = this; a != null; a = a.parent) if (a == actor) return true;
        return false;
    }

    void setStage(Stage stage) {
        this.stage = stage;
    }

    /** Converts stage coordinates to this actor's local coordinates. */
    Vector2 stageToLocalCoordinates(Vector2 v) {
        if (parent != null) parent.stageToLocalCoordinates(v);
        parentToLocal(v);
        return v;
    }

    void parentToLocal(Vector2 v) {
        float px = v.x - x - originX, py = v.y - y - originY;
        if (rotation != 0) {
            double rad = Math.toRadians(rotation);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float tx = px * cos + py * sin;
            py = -px * sin + py * cos;
            px = tx;
        }
        v.x = px / scaleX + originX;
        v.y = py / scaleY + originY;
    }

    /** Sends the event to this actor's listeners, then to its ancestors'. */
    void fire(Event event) {
        if (event.stage == null) event.stage = stage;
        event.target = this;
        for (Actor a = this; a != null; a = a.parent) a.notify(event);
    }

    void notify(Event event) {
        for (EventListener listener : listeners.toArray(new EventListener[0])) {
            event.listenerActor = this;
            if (listener.handle(event)) {
                event.handled = true;
                if (event instanceof InputEvent && ((InputEvent) event).type == InputEvent.Type.touchDown && event.stage != null) {
                    InputEvent input = (InputEvent) event;
                    event.stage.addTouchFocus(listener, this, event.target, input.pointer, input.button);
                }
            }
        }
    }

    public java.util.List<EventListener> getListeners() {
        return listeners;
    }

    public String getName() {
        return name;
    }
}
