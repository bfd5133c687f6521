// Stand-in for libGDX's Scaling (real name).
package com.badlogic.gdx.utils;

public enum Scaling {
    none, stretch
}
