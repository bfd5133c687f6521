// Stand-in for libGDX's scene2d Stage (obfuscated h): a root group in a 480x800-style world reached through the
// viewport; it acts, "draws" (no GL) and dispatches touches to the top-most touchable actor's listeners.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.k;
import java.util.ArrayList;

public class h implements k {
    private final com.badlogic.gdx.utils.c.a viewport;
    private final e root = new e();
    private final SpriteBatch batch = new SpriteBatch();
    private final ArrayList<Object[]> touchFocuses = new ArrayList<>();

    public h(com.badlogic.gdx.utils.c.a viewport) {
        this.viewport = viewport;
        root.setStage(this);
    }

    /** draw: walks the visible actors with a batch that draws nothing. */
    public void a() {
        if (!root.visible) return;
        batch.a();
        root.a(batch, 1);
        batch.b();
    }

    /** act(delta) */
    public void a(float delta) {
        root.a(delta);
    }

    /** act() with the frame's delta, at most 1/30 s. */
    public void b() {
        a(Math.min(com.badlogic.gdx.f.b != null ? com.badlogic.gdx.f.b.f() : 0f, 1 / 30f));
    }

    /** addAction to the root */
    public void a(a_2 action) {
        root.a(action);
    }

    /** screenToStageCoordinates */
    public com.badlogic.gdx.math.k a(com.badlogic.gdx.math.k screen) {
        return viewport.unproject(screen);
    }

    /** addActor */
    public void b(b_2 actor) {
        root.b(actor);
    }

    /** dispose */
    public void c() {
        root.d();
        touchFocuses.clear();
    }

    /** getBatch */
    public com.badlogic.gdx.graphics.g2d.a g() {
        return batch;
    }

    /** getRoot */
    public e j() {
        return root;
    }

    void addTouchFocus(d listener, b_2 listenerActor, b_2 target, int pointer, int button) {
        touchFocuses.add(new Object[] {listener, listenerActor, target, pointer, button});
    }

    private f event(f.Type type, int screenX, int screenY, int pointer, int button) {
        com.badlogic.gdx.math.k v = a(new com.badlogic.gdx.math.k(screenX, screenY));
        f event = new com.badlogic.gdx.scenes.scene2d.InputEvent();
        event.stage = this;
        event.type = type;
        event.stageX = v.d;
        event.stageY = v.e;
        event.pointer = pointer;
        event.button = button;
        return event;
    }

    /** keyDown: no key listeners exist in this stand-in. */
    @Override
    public boolean a(int keycode) {
        return false;
    }

    @Override
    public boolean b(int keycode) {
        return false;
    }

    @Override
    public boolean a(char character) {
        return false;
    }

    /** touchDown: fires at the top-most touchable actor under the point (the root if none). */
    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        f event = event(f.Type.touchDown, screenX, screenY, pointer, button);
        b_2 target = root.hit(event.stageX, event.stageY, true);
        if (target == null) {
            if (root.touchable != i.enabled) return false;
            target = root;
        }
        target.fire(event);
        return event.handled;
    }

    /** touchUp: goes to the listeners that handled this pointer's touchDown. */
    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        return toFocuses(f.Type.touchUp, screenX, screenY, pointer, button);
    }

    /** touchDragged */
    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        return toFocuses(f.Type.touchDragged, screenX, screenY, pointer, -1);
    }

    private boolean toFocuses(f.Type type, int screenX, int screenY, int pointer, int button) {
        boolean any = false;
        for (Object[] focus : touchFocuses.toArray(new Object[0][])) {
            if ((Integer) focus[3] != pointer || (button != -1 && (Integer) focus[4] != button)) continue;
            if (type == f.Type.touchUp && !touchFocuses.remove(focus)) continue;
            f event = event(type, screenX, screenY, pointer, (Integer) focus[4]);
            event.target = (b_2) focus[2];
            event.listenerActor = (b_2) focus[1];
            if (((d) focus[0]).a(event)) event.handled = true;
            any = true;
        }
        return any;
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean c(int amount) {
        return false;
    }
}
