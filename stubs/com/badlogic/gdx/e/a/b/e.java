// Stand-in for libGDX's ImageButton (obfuscated e.a.b.e).
package com.badlogic.gdx.e.a.b;

public class e extends a {
    public e(e.a style) {
        super(style);
    }

    /** ImageButtonStyle */
    public static class a extends com.badlogic.gdx.e.a.b.a.a_2 {
    }
}
