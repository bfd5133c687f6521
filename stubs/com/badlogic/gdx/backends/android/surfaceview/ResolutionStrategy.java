// Stand-in for libGDX's ResolutionStrategy: the game view's measured size from the measure specs.
package com.badlogic.gdx.backends.android.surfaceview;

public interface ResolutionStrategy {
    int[] calcMeasures(int widthMeasureSpec, int heightMeasureSpec);
}
