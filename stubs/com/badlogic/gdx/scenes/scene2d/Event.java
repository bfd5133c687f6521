// Stand-in for libGDX's scene2d Event: target, listener actor, handled flag.
package com.badlogic.gdx.scenes.scene2d;

public class Event {
    Stage stage;
    Actor target, listenerActor;
    boolean handled;

    /** The actor whose listener is being notified. */
    public Actor getListenerActor() {
        return listenerActor;
    }
}
