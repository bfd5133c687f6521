// Stand-in for libGDX's Input: setInputProcessor a(k), setCatchBackKey a(boolean).
package com.badlogic.gdx;

public interface Input {
    void a(k processor);

    void a(boolean catchBack);
}
