// Stand-in for libGDX's AndroidApplicationConfiguration (real name): colour bits a-d (r,g,b,a), depth e, stencil f
// and the view's resolution strategy; kept as set.
package com.badlogic.gdx.backends.android;

import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

public class AndroidApplicationConfiguration {
    public int a = 5, b = 6, c = 5, d = 0, e = 16, f = 0;
    public ResolutionStrategy resolutionStrategy;
}
