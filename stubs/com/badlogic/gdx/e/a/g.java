// Stand-in for libGDX's scene2d InputListener (obfuscated g): handle a(event) calls touchDown a(...), touchUp b(...)
// and touchDragged with the event in the listener actor's coordinates.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.math.k;

public class g implements d {
    @Override
    public boolean a(c_2 event) {
        if (!(event instanceof f)) return false;
        f e = (f) event;
        k v = e.toCoordinates(e.listenerActor, new k());
        switch (e.type) {
            case touchDown:
                return a(e, v.d, v.e, e.pointer, e.button);
            case touchUp:
                b(e, v.d, v.e, e.pointer, e.button);
                return true;
            case touchDragged:
                touchDragged(e, v.d, v.e, e.pointer);
                return true;
            default:
                return false;
        }
    }

    /** touchDown: return true to receive the touchUp and touchDragged of this touch. */
    public boolean a(f event, float x, float y, int pointer, int button) {
        return false;
    }

    /** touchUp */
    public void b(f event, float x, float y, int pointer, int button) {
    }

    public void touchDragged(f event, float x, float y, int pointer) {
    }
}
