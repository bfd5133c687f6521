// Stand-in for libGDX's Table Cell (obfuscated e.a.b.c): size a(..), expand b(), pad b(float), center c().
package com.badlogic.gdx.e.a.b;

import com.badlogic.gdx.e.a.b_2;

public class c {
    final b_2 actor;
    float width = -1, height = -1, pad;

    c(b_2 actor) {
        this.actor = actor;
    }

    /** size(size) */
    public c a(float size) {
        return a(size, size);
    }

    /** size(width, height) */
    public c a(float width, float height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /** expand() */
    public c b() {
        return this;
    }

    /** pad(right spacing) */
    public c b(float pad) {
        this.pad = pad;
        return this;
    }

    /** center() */
    public c c() {
        return this;
    }
}
