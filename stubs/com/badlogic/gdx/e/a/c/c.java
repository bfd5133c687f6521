// Stand-in for libGDX's ClickListener (obfuscated e.a.c.c): a press and a release over the listener's actor call b(...).
package com.badlogic.gdx.e.a.c;

import com.badlogic.gdx.e.a.b_2;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.e.a.g;

public class c extends g {
    private int pressedPointer = -1;
    private boolean pressed, over;

    @Override
    public boolean a(f event, float x, float y, int pointer, int button) {
        if (pressed) return false;
        if (pointer == 0 && button != 0) return false;
        pressed = true;
        over = true;
        pressedPointer = pointer;
        return true;
    }

    @Override
    public void touchDragged(f event, float x, float y, int pointer) {
        if (pointer == pressedPointer) over = over(event.getListenerActor(), x, y);
    }

    @Override
    public void b(f event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        if (over(event.getListenerActor(), x, y)) b(event, x, y);
        pressed = false;
        over = false;
        pressedPointer = -1;
    }

    /** clicked */
    public void b(f event, float x, float y) {
    }

    public boolean isPressed() {
        return pressed;
    }

    private static boolean over(b_2 actor, float x, float y) {
        b_2 hit = actor.hit(x, y, true);
        return hit != null && hit.isDescendantOf(actor);
    }
}
