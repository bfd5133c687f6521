// Stand-in for libGDX's Drawable; nothing is drawn.
package com.badlogic.gdx.scenes.scene2d.utils;

public interface Drawable {
}
