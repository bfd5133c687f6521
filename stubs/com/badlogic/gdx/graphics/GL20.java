// Stand-in for libGDX's GL20 (real name): the three GL calls the game makes; the backend's GL does nothing.
package com.badlogic.gdx.graphics;

public interface GL20 {
    int GL_BLEND = 3042;

    void glClear(int mask);

    void glClearColor(float r, float g, float b, float a);

    void glEnable(int cap);
}
