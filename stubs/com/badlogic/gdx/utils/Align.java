// Stand-in for libGDX's Align: bottomLeft = bottom (4) | left (8).
package com.badlogic.gdx.utils;

public class Align {
    public static final int bottomLeft = 12;
}
