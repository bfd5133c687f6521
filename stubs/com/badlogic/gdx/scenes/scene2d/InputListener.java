// Stand-in for libGDX's scene2d InputListener (real name): touchDown a(...) with the real-named InputEvent.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.e.a.f;

public class InputListener extends com.badlogic.gdx.e.a.g {
    @Override
    public boolean a(f event, float x, float y, int pointer, int button) {
        return a((InputEvent) event, x, y, pointer, button);
    }

    /** touchDown */
    public boolean a(InputEvent event, float x, float y, int pointer, int button) {
        return false;
    }
}
