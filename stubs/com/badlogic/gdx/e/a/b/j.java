// Stand-in for libGDX's VerticalGroup (obfuscated e.a.b.j): stacks its children from the top down, centred, as it acts.
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.e.a.b_2;

public class j extends l {
    @Override
    public void a(float delta) {
        float top = l();
        for (b_2 child : B()) {
            top -= child.l();
            child.a((k() - child.k()) / 2, top);
        }
        super.a(delta);
    }
}
