// Stand-in for libGDX's Matrix4 (the batch's projection/transform matrix type); identity values only.
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] val = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
}
