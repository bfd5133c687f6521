// Stand-in for libGDX's MathUtils.
package com.badlogic.gdx.math;

import java.util.Random;

public class MathUtils {
    public static final Random random = new Random();

    /** Both bounds included. */
    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }
}
