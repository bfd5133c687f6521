// Stand-in for libGDX's scene2d Action: act(delta) returns true when done; restart(); actor is the actor it runs on.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
    public Actor actor;

    public abstract boolean act(float delta);

    public void restart() {
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }
}
