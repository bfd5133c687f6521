// Stand-in for libGDX's TextureLoader (obfuscated a.a.o); only its TextureParameter b is used.
package com.badlogic.gdx.a.a;

public class o {
    /** TextureParameter: minFilter f, magFilter g. */
    public static class b {
        public com.badlogic.gdx.graphics.m.a f = com.badlogic.gdx.graphics.m.a.Nearest;
        public com.badlogic.gdx.graphics.m.a g = com.badlogic.gdx.graphics.m.a.Nearest;
    }
}
