// Stand-in for libGDX's RatioResolutionStrategy: the largest size of the given ratio that fits.
package com.badlogic.gdx.backends.android.surfaceview;

import android.view.View.MeasureSpec;

public class RatioResolutionStrategy implements ResolutionStrategy {
    private final float ratio;

    public RatioResolutionStrategy(float width, float height) {
        ratio = width / height;
    }

    @Override
    public int[] calcMeasures(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec), specHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (specHeight == 0 || specWidth / (float) specHeight < ratio)
            return new int[] {specWidth, Math.round(specWidth / ratio)};
        return new int[] {Math.round(specHeight * ratio), specHeight};
    }
}
