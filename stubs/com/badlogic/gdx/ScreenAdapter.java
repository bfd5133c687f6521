// Stand-in for libGDX's ScreenAdapter: a Screen whose methods do nothing.
package com.badlogic.gdx;

public class ScreenAdapter implements Screen {
    @Override
    public void show() {
    }

    @Override
    public void render(float delta) {
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
    }
}
