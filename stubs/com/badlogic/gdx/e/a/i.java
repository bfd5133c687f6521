// Stand-in for libGDX's scene2d Touchable (obfuscated i).
package com.badlogic.gdx.e.a;

public enum i {
    enabled, disabled, childrenOnly
}
