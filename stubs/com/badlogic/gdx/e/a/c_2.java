// Stand-in for libGDX's scene2d Event (obfuscated c_2): target, listener actor, handled/stopped/cancelled flags.
package com.badlogic.gdx.e.a;

public class c_2 {
    h stage;
    b_2 target, listenerActor;
    boolean handled, stopped, cancelled;

    public h getStage() {
        return stage;
    }

    public b_2 getTarget() {
        return target;
    }

    /** The actor whose listener is being notified. */
    public b_2 getListenerActor() {
        return listenerActor;
    }

    public boolean isHandled() {
        return handled;
    }

    public void stop() {
        stopped = true;
    }

    public void cancel() {
        cancelled = true;
        stopped = true;
        handled = true;
    }
}
