// Stand-in for libGDX's RunnableAction (obfuscated m): runs e() (or the given Runnable) once, then is done.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.a_2;

public class m extends a_2 {
    Runnable runnable;
    private boolean ran;

    @Override
    public boolean a(float delta) {
        if (!ran) {
            ran = true;
            e();
        }
        return true;
    }

    /** run() */
    public void e() {
        if (runnable != null) runnable.run();
    }

    @Override
    public void b() {
        ran = false;
    }
}
