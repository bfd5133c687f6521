// Stand-in for libGDX's Gdx (real-named twin of f): the globals, set by the Android backend.
package com.badlogic.gdx;

public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Input input;
}
