// Stand-in for libGDX's ParticleEffectPool (obfuscated g2d.g): obtain c() gives a reset copy of the effect; the
// copy's free e() gives it back (up to max kept).
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;

public class g {
    private final f effect;
    private final int max;
    private final ArrayList<g.a> free = new ArrayList<>();

    public g(f effect, int initialCapacity, int max) {
        this.effect = effect;
        this.max = max;
    }

    /** obtain */
    public g.a c() {
        g.a pooled = free.isEmpty() ? new g.a(effect, this) : free.remove(free.size() - 1);
        pooled.c();
        return pooled;
    }

    /** PooledEffect */
    public static class a extends f {
        private final g pool;

        a(f effect, g pool) {
            super(effect);
            this.pool = pool;
        }

        /** free: back to its pool */
        public void e() {
            if (pool.free.size() < pool.max && !pool.free.contains(this)) pool.free.add(this);
        }
    }
}
