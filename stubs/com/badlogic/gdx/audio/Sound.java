// Stand-in for libGDX's Sound: counts its plays; no audio.
package com.badlogic.gdx.audio;

import com.badlogic.gdx.files.FileHandle;

public class Sound {
    private final FileHandle file;
    private int plays;

    public Sound(FileHandle file) {
        this.file = file;
    }

    /** Returns the play's id. */
    public long play() {
        return ++plays;
    }
}
