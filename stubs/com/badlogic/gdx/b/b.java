// Stand-in for libGDX's Sound (obfuscated b.b): counts its plays; no audio.
package com.badlogic.gdx.b;

public class b {
    private final com.badlogic.gdx.c.a file;
    private int plays;

    public b(com.badlogic.gdx.c.a file) {
        this.file = file;
    }

    /** play: returns the play's id. */
    public long play() {
        return ++plays;
    }
}
