// Stand-in for libGDX's Interpolation under its real name: the obfuscated math.d, whose fields (h pow3Out,
// I bounceOut) and BounceOut class c it inherits.
package com.badlogic.gdx.math;

public abstract class Interpolation extends d {
}
