// Stand-in for libGDX's SequenceAction: runs its actions one after another.
package com.badlogic.gdx.scenes.scene2d.actions;

public class SequenceAction extends ParallelAction {
    private int index;

    @Override
    public boolean act(float delta) {
        if (index >= actions.size()) return true;
        if (actions.get(index).act(delta)) {
            index++;
            return index >= actions.size();
        }
        return false;
    }

    @Override
    public void restart() {
        super.restart();
        index = 0;
    }
}
