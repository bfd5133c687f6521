// Stand-in for libGDX's InputMultiplexer: hands each event to its processors in order until one handles it.
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

public class InputMultiplexer implements InputProcessor {
    private final List<InputProcessor> processors = new ArrayList<>();

    public void clear() {
        processors.clear();
    }

    public void addProcessor(InputProcessor processor) {
        processors.add(processor);
    }

    private InputProcessor[] snapshot() {
        return processors.toArray(new InputProcessor[0]);
    }

    @Override
    public boolean keyDown(int keycode) {
        for (InputProcessor p : snapshot()) if (p.keyDown(keycode)) return true;
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        for (InputProcessor p : snapshot()) if (p.keyUp(keycode)) return true;
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        for (InputProcessor p : snapshot()) if (p.keyTyped(character)) return true;
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor p : snapshot()) if (p.touchDown(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (InputProcessor p : snapshot()) if (p.touchUp(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (InputProcessor p : snapshot()) if (p.touchDragged(screenX, screenY, pointer)) return true;
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        for (InputProcessor p : snapshot()) if (p.mouseMoved(screenX, screenY)) return true;
        return false;
    }

    @Override
    public boolean scrolled(int amount) {
        for (InputProcessor p : snapshot()) if (p.scrolled(amount)) return true;
        return false;
    }
}
