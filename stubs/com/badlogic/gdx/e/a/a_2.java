// Stand-in for libGDX's scene2d Action (obfuscated a_2): act a(delta) returns true when done, restart b(); a_4 is the actor.
package com.badlogic.gdx.e.a;

public abstract class a_2 {
    public b_2 a_4;

    public abstract boolean a(float delta);

    public void b() {
    }

    public void setActor(b_2 actor) {
        a_4 = actor;
    }
}
