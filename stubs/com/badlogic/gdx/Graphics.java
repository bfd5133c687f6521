// Stand-in for libGDX's Graphics: the GL, the view's width and height, and the frame's delta time.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public interface Graphics {
    GL20 getGL20();

    int getWidth();

    int getHeight();

    float getDeltaTime();
}
