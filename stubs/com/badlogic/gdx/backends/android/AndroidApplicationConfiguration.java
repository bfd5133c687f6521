// Stand-in for libGDX's AndroidApplicationConfiguration: colour bits r, g, b, a, depth and stencil bits
// and the view's resolution strategy; kept as set.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

public class AndroidApplicationConfiguration {
    public int r = 5, g = 6, b = 5, a = 0, depth = 16, stencil = 0;
    public ResolutionStrategy resolutionStrategy;
}
