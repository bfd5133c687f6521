// Stand-in for libGDX's Gdx (obfuscated f): app a, graphics b, input d, files e, gl g; set by the Android backend.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class f {
    public static Application a;
    public static Graphics b;
    public static Input d;
    public static Files e;
    public static GL20 g;
}
