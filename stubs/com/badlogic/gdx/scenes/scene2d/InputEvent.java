// Stand-in for libGDX's scene2d InputEvent, which the stage makes for every touch: type, stage coordinates, pointer
// and button.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

public class InputEvent extends Event {
    enum Type { touchDown, touchUp, touchDragged }

    Type type;
    float stageX, stageY;
    int pointer, button;

    /** The event's stage coordinates in the given actor's local coordinates. */
    public Vector2 toCoordinates(Actor actor, Vector2 v) {
        v.x = stageX;
        v.y = stageY;
        return actor.stageToLocalCoordinates(v);
    }
}
