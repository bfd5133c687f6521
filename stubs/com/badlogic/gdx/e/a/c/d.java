// Stand-in for libGDX's Drawable (obfuscated e.a.c.d); nothing is drawn.
package com.badlogic.gdx.e.a.c;

public interface d {
}
