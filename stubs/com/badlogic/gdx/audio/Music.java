// Stand-in for libGDX's Music: keeps its playing and looping state; no audio is played.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

public class Music {
    private final FileHandle file;
    private boolean playing, looping;

    public Music(FileHandle file) {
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
