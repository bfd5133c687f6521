// Stand-in for libGDX's ParallelAction (obfuscated h): runs its actions together until all are done.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.a_2;
import com.badlogic.gdx.e.a.b_2;
import java.util.ArrayList;

public class h extends a_2 {
    final ArrayList<a_2> actions = new ArrayList<>();
    private boolean complete;

    /** addAction */
    public void a(a_2 action) {
        actions.add(action);
        action.setActor(a_4);
    }

    @Override
    public boolean a(float delta) {
        if (complete) return true;
        complete = true;
        for (a_2 action : actions.toArray(new a_2[0])) if (!action.a(delta)) complete = false;
        return complete;
    }

    @Override
    public void b() {
        complete = false;
        for (a_2 action : actions) action.b();
    }

    @Override
    public void setActor(b_2 actor) {
        super.setActor(actor);
        for (a_2 action : actions) action.setActor(actor);
    }
}
