// Stand-in for libGDX's Application (the type of Gdx.app); members keep the game's obfuscated names.
package com.badlogic.gdx;

public interface Application {
    int LOG_NONE = 0, LOG_ERROR = 1, LOG_INFO = 2, LOG_DEBUG = 3;

    /** postRunnable: runs on the render loop before the next frame. */
    void a(Runnable runnable);

    /** log(tag, message). */
    void a(String tag, String message);

    /** getPreferences(name). */
    n a_(String name);

    /** error(tag, message). */
    void b(String tag, String message);

    /** exit(). */
    void d();

    void setLogLevel(int level);
}
