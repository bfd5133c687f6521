// Stand-in for libGDX's scene2d Stage: a root group in a 480x800-style world reached through the
// viewport; it acts, "draws" (no GL) and dispatches touches to the top-most touchable actor's listeners.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import java.util.ArrayList;

public class Stage implements InputProcessor {
    private final StretchViewport viewport;
    private final Group root = new Group();
    private final SpriteBatch batch = new SpriteBatch();
    private final ArrayList<Object[]> touchFocuses = new ArrayList<>();

    public Stage(StretchViewport viewport) {
        this.viewport = viewport;
        root.setStage(this);
    }

    /** Walks the visible actors with a batch that draws nothing. */
    public void draw() {
        if (!root.visible) return;
        batch.begin();
        root.draw(batch, 1);
        batch.end();
    }

    public void act(float delta) {
        root.act(delta);
    }

    /** Acts with the frame's delta, at most 1/30 s. */
    public void act() {
        act(Math.min(Gdx.graphics != null ? Gdx.graphics.getDeltaTime() : 0f, 1 / 30f));
    }

    /** Adds the action to the root. */
    public void addAction(Action action) {
        root.addAction(action);
    }

    public Vector2 screenToStageCoordinates(Vector2 screen) {
        return viewport.unproject(screen);
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    public void dispose() {
        root.clear();
        touchFocuses.clear();
    }

    public Batch getBatch() {
        return batch;
    }

    public Group getRoot() {
        return root;
    }

    void addTouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
        touchFocuses.add(new Object[] {listener, listenerActor, target, pointer, button});
    }

    private InputEvent event(InputEvent.Type type, int screenX, int screenY, int pointer, int button) {
        Vector2 v = screenToStageCoordinates(new Vector2(screenX, screenY));
        InputEvent event = new InputEvent();
        event.stage = this;
        event.type = type;
        event.stageX = v.x;
        event.stageY = v.y;
        event.pointer = pointer;
        event.button = button;
        return event;
    }

    /** No key listeners exist in this stand-in. */
    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /** Fires at the top-most touchable actor under the point (the root if none). */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        InputEvent event = event(InputEvent.Type.touchDown, screenX, screenY, pointer, button);
        Actor target = root.hit(event.stageX, event.stageY, true);
        if (target == null) {
            if (root.touchable != Touchable.enabled) return false;
            target = root;
        }
        target.fire(event);
        return event.handled;
    }

    /** Goes to the listeners that handled this pointer's touchDown. */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return toFocuses(InputEvent.Type.touchUp, screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return toFocuses(InputEvent.Type.touchDragged, screenX, screenY, pointer, -1);
    }

    private boolean toFocuses(InputEvent.Type type, int screenX, int screenY, int pointer, int button) {
        boolean any = false;
        for (Object[] focus : touchFocuses.toArray(new Object[0][])) {
            if ((Integer) focus[3] != pointer || (button != -1 && (Integer) focus[4] != button)) continue;
            if (type == InputEvent.Type.touchUp && !touchFocuses.remove(focus)) continue;
            InputEvent event = event(type, screenX, screenY, pointer, (Integer) focus[4]);
            event.target = (Actor) focus[2];
            event.listenerActor = (Actor) focus[1];
            if (((EventListener) focus[0]).handle(event)) event.handled = true;
            any = true;
        }
        return any;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        return false;
    }
}
