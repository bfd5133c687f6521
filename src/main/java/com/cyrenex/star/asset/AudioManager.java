package com.cyrenex.star.asset;

import com.badlogic.gdx.audio.Music;
import com.cyrenex.star.GameProgress;

/**
 * Plays the music and sounds GameResources queues, while the player's sound setting is on.
 */
public class AudioManager {
    private static boolean enabled = GameProgress.getInstance().isSoundOn();
    private static Music music;

    public static void enableSound() {
        enabled = true;
    }

    /** Stops the music too. */
    public static void disableSound() {
        enabled = false;
        if (music != null) {
            music.stop();
        }
    }

    /** The menu music, looped. */
    public static void playMusic() {
        if (enabled) {
            music = GameResources.getInstance().getMusic("sound/menuback.mp3");
            music.setLooping(true);
            music.play();
        }
    }

    /** Pauses the music while the app is paused; the menu starts it again. */
    public static void pause() {
        if (music != null) {
            music.pause();
        }
    }

    public static void playClick() {
        play("sound/select.mp3");
    }

    public static void playPopSound() {
        play("sound/destroyStar.mp3");
    }

    private static void play(String fileName) {
        if (enabled) {
            GameResources.getInstance().getSound(fileName).play();
        }
    }
}
