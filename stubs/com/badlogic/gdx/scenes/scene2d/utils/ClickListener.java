// Stand-in for libGDX's ClickListener (real name): a click calls b(...) and, through it, clicked(...).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ClickListener extends com.badlogic.gdx.e.a.c.c {
    @Override
    public void b(f event, float x, float y) {
        b((InputEvent) event, x, y);
    }

    /** clicked, obfuscated name */
    public void b(InputEvent event, float x, float y) {
        clicked(event, x, y);
    }

    public void clicked(InputEvent event, float x, float y) {
    }
}
