// Stand-in for libGDX's Graphics: GL a(), width b(), height c(), delta time f().
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public interface Graphics {
    GL20 a();

    int b();

    int c();

    float f();
}
