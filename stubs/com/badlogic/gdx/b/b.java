// Stand-in for libGDX's Sound (obfuscated b.b): counts its plays and keeps its volume and paused state; no audio.
package com.badlogic.gdx.b;

public class b {
    private final com.badlogic.gdx.c.a file;
    private int plays;
    private boolean paused;
    private float volume = 1;

    public b(com.badlogic.gdx.c.a file) {
        this.file = file;
    }

    /** play: returns the play's id. */
    public long play() {
        return play(1);
    }

    public long play(float volume) {
        this.volume = volume;
        paused = false;
        return ++plays;
    }

    public void stop() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public int getPlayCount() {
        return plays;
    }

    public boolean isPaused() {
        return paused;
    }

    public float getVolume() {
        return volume;
    }

    public void dispose() {
    }
}
