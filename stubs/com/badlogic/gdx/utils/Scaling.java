// Stand-in for libGDX's Scaling.
package com.badlogic.gdx.utils;

public enum Scaling {
    fill, none, stretch
}
