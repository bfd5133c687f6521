// Stand-in for libGDX's MathUtils (obfuscated math.e).
package com.badlogic.gdx.math;

import java.util.Random;

public class e {
    public static final Random random = new Random();

    /** random(start, end), both bounds included. */
    public static int a(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }
}
