// Stand-in for libGDX's ClickListener: a press and a release over the listener's actor call clicked(...).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ClickListener extends InputListener {
    private int pressedPointer = -1;
    private boolean pressed, over;

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pressed) return false;
        if (pointer == 0 && button != 0) return false;
        pressed = true;
        over = true;
        pressedPointer = pointer;
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer == pressedPointer) over = over(event.getListenerActor(), x, y);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        if (over(event.getListenerActor(), x, y)) clicked(event, x, y);
        pressed = false;
        over = false;
        pressedPointer = -1;
    }

    public void clicked(InputEvent event, float x, float y) {
    }

    public boolean isPressed() {
        return pressed;
    }

    private static boolean over(Actor actor, float x, float y) {
        Actor hit = actor.hit(x, y, true);
        return hit != null && hit.isDescendantOf(actor);
    }
}
