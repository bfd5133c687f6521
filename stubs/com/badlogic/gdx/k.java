// Stand-in for libGDX's InputProcessor (obfuscated k).
package com.badlogic.gdx;

public interface k {
    /** keyDown */
    boolean a(int keycode);

    /** keyUp */
    boolean b(int keycode);

    /** keyTyped */
    boolean a(char character);

    /** touchDown */
    boolean a(int screenX, int screenY, int pointer, int button);

    /** touchUp */
    boolean b(int screenX, int screenY, int pointer, int button);

    /** touchDragged */
    boolean a(int screenX, int screenY, int pointer);

    /** mouseMoved */
    boolean a(int screenX, int screenY);

    /** scrolled */
    boolean c(int amount);
}
