// Stand-in for libGDX's InputMultiplexer (obfuscated j): hands each event to its processors in order until one handles it.
package com.badlogic.gdx;

import java.util.ArrayList;
import java.util.List;

public class j implements k {
    private final List<k> processors = new ArrayList<>();

    public void a() {
        processors.clear();
    }

    public void a(k processor) {
        processors.add(processor);
    }

    private k[] snapshot() {
        return processors.toArray(new k[0]);
    }

    @Override
    public boolean a(int keycode) {
        for (k p : snapshot()) if (p.a(keycode)) return true;
        return false;
    }

    @Override
    public boolean b(int keycode) {
        for (k p : snapshot()) if (p.b(keycode)) return true;
        return false;
    }

    @Override
    public boolean a(char character) {
        for (k p : snapshot()) if (p.a(character)) return true;
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        for (k p : snapshot()) if (p.a(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        for (k p : snapshot()) if (p.b(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        for (k p : snapshot()) if (p.a(screenX, screenY, pointer)) return true;
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY) {
        for (k p : snapshot()) if (p.a(screenX, screenY)) return true;
        return false;
    }

    @Override
    public boolean c(int amount) {
        for (k p : snapshot()) if (p.c(amount)) return true;
        return false;
    }
}
