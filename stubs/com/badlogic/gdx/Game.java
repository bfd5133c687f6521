// Stand-in for libGDX's Game: an ApplicationListener that forwards to its current Screen.
package com.badlogic.gdx;

public abstract class Game implements ApplicationListener {
    private Screen screen;

    @Override
    public void a(int width, int height) {
        if (screen != null) screen.b(width, height);
    }

    @Override
    public void b() {
        if (screen != null) screen.a(Gdx.graphics != null ? Gdx.graphics.f() : 0f);
    }

    @Override
    public void c() {
        if (screen != null) screen.b();
    }

    @Override
    public void d() {
        if (screen != null) screen.c();
    }

    @Override
    public void e() {
        if (screen != null) screen.d();
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.d();
        this.screen = screen;
        if (screen != null) {
            screen.a();
            if (Gdx.graphics != null) screen.b(Gdx.graphics.b(), Gdx.graphics.c());
        }
    }

    public Screen getScreen() {
        return screen;
    }
}
