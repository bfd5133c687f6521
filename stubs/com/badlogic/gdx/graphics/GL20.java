// Stand-in for libGDX's GL20: the three GL calls the game makes; the backend's GL does nothing.
package com.badlogic.gdx.graphics;

public interface GL20 {
    int GL_DEPTH_BUFFER_BIT = 0x00000100;
    int GL_COLOR_BUFFER_BIT = 0x00004000;
    int GL_BLEND = 3042;

    void glClear(int mask);

    void glClearColor(float r, float g, float b, float a);

    void glEnable(int cap);
}
