// Stand-in for libGDX's scene2d Event (obfuscated c_2): target, listener actor, handled flag.
package com.badlogic.gdx.e.a;

public class c_2 {
    h stage;
    b_2 target, listenerActor;
    boolean handled;

    /** The actor whose listener is being notified. */
    public b_2 getListenerActor() {
        return listenerActor;
    }
}
