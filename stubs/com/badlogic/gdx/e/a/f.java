// Stand-in for libGDX's scene2d InputEvent (obfuscated f): type, stage coordinates, pointer and button.
package com.badlogic.gdx.e.a;

import com.badlogic.gdx.math.k;

public class f extends c_2 {
    enum Type { touchDown, touchUp, touchDragged }

    Type type;
    float stageX, stageY;
    int pointer, button;

    /** The event's stage coordinates in the given actor's local coordinates. */
    public k toCoordinates(b_2 actor, k v) {
        v.d = stageX;
        v.e = stageY;
        return actor.stageToLocalCoordinates(v);
    }
}
