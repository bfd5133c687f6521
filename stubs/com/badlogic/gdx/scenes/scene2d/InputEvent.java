// Stand-in for libGDX's scene2d InputEvent (real name): the event object the stage creates for every touch.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent extends com.badlogic.gdx.e.a.f {
}
