// Stand-in for libGDX's Music (obfuscated b.a): keeps its playing and looping state; no audio is played.
package com.badlogic.gdx.b;

public class a {
    private final com.badlogic.gdx.c.a file;
    private boolean playing, looping;

    public a(com.badlogic.gdx.c.a file) {
        this.file = file;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void dispose() {
        playing = false;
    }
}
