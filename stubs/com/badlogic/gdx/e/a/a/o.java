// Stand-in for libGDX's SequenceAction (obfuscated o): runs its actions one after another.
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.a_2;

public class o extends h {
    private int index;

    @Override
    public boolean a(float delta) {
        if (index >= actions.size()) return true;
        if (actions.get(index).a(delta)) {
            index++;
            return index >= actions.size();
        }
        return false;
    }

    @Override
    public void b() {
        super.b();
        index = 0;
    }
}
