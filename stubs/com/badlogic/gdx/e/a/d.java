// Stand-in for libGDX's scene2d EventListener (obfuscated d): handle a(event).
package com.badlogic.gdx.e.a;

public interface d {
    boolean a(c_2 event);
}
