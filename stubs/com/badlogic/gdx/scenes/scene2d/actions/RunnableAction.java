// Stand-in for libGDX's RunnableAction: runs run() (or the given Runnable) once, then is done.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RunnableAction extends Action {
    Runnable runnable;
    private boolean ran;

    @Override
    public boolean act(float delta) {
        if (!ran) {
            ran = true;
            run();
        }
        return true;
    }

    public void run() {
        if (runnable != null) runnable.run();
    }

    @Override
    public void restart() {
        ran = false;
    }
}
