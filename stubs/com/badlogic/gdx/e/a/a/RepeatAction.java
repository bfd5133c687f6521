// Stand-in for libGDX's RepeatAction: runs an action count times, or forever for -1.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.e.a.b_2;

public class RepeatAction extends a_2 {
    private final int count;
    private final a_2 action;
    private int executed;

    RepeatAction(int count, a_2 action) {
        this.count = count;
        this.action = action;
    }

    @Override
    public boolean a(float delta) {
        if (executed == count) return true;
        if (action.a(delta)) {
            if (count > 0) executed++;
            if (executed == count) return true;
            action.b();
        }
        return false;
    }

    @Override
    public void b() {
        executed = 0;
        action.b();
    }

    @Override
    public void setActor(b_2 actor) {
        super.setActor(actor);
        action.setActor(actor);
    }
}
