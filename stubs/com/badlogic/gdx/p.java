// Stand-in for libGDX's ScreenAdapter (obfuscated p): a Screen whose methods do nothing.
package com.badlogic.gdx;

public class p implements Screen {
    @Override
    public void a() {
    }

    @Override
    public void a(float delta) {
    }

    /** Declared because GameScreen overrides it; the engine never calls it. */
    public void b(float delta) {
    }

    @Override
    public void b(int width, int height) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }
}
