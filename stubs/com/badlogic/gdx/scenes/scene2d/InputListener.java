// Stand-in for libGDX's scene2d InputListener: handle(event) calls touchDown, touchUp and touchDragged with the event
// in the listener actor's coordinates.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class InputListener implements EventListener {
    @Override
    public boolean handle(Event event) {
        if (!(event instanceof InputEvent)) return false;
        InputEvent e = (InputEvent) event;
        Vector2 v = e.toCoordinates(e.listenerActor, new Vector2());
        switch (e.type) {
            case touchDown:
                return touchDown(e, v.x, v.y, e.pointer, e.button);
            case touchUp:
                touchUp(e, v.x, v.y, e.pointer, e.button);
                return true;
            case touchDragged:
                touchDragged(e, v.x, v.y, e.pointer);
                return true;
            default:
                return false;
        }
    }

    /** Return true to receive the touchUp and touchDragged of this touch. */
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        return false;
    }

    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }

    public void touchDragged(InputEvent event, float x, float y, int pointer) {
    }
}
