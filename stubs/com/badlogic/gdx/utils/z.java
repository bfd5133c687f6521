// Stand-in for libGDX's Scaling (obfuscated utils.z).
package com.badlogic.gdx.utils;

public enum z {
    fill, stretch
}
