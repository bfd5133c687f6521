// Stand-in for libGDX's ParallelAction: runs its actions together until all are done.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;

public class ParallelAction extends Action {
    final ArrayList<Action> actions = new ArrayList<>();
    private boolean complete;

    public void addAction(Action action) {
        actions.add(action);
        action.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        if (complete) return true;
        complete = true;
        for (Action action : actions.toArray(new Action[0])) if (!action.act(delta)) complete = false;
        return complete;
    }

    @Override
    public void restart() {
        complete = false;
        for (Action action : actions) action.restart();
    }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
        for (Action action : actions) action.setActor(actor);
    }
}
