// Stand-in for libGDX's Application (the type of Gdx.app).
package com.badlogic.gdx;

public interface Application {
    int LOG_NONE = 0, LOG_ERROR = 1, LOG_INFO = 2, LOG_DEBUG = 3;

    /** Runs on the render loop before the next frame. */
    void postRunnable(Runnable runnable);

    void log(String tag, String message);

    Preferences getPreferences(String name);

    void error(String tag, String message);

    void exit();

    void setLogLevel(int level);
}
