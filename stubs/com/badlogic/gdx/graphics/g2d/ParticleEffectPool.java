// Stand-in for libGDX's ParticleEffectPool: obtain() gives a reset copy of the effect; the
// copy's free() gives it back (up to max kept).
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;

public class ParticleEffectPool {
    private final ParticleEffect effect;
    private final int max;
    private final ArrayList<ParticleEffectPool.PooledEffect> free = new ArrayList<>();

    public ParticleEffectPool(ParticleEffect effect, int initialCapacity, int max) {
        this.effect = effect;
        this.max = max;
    }

    public ParticleEffectPool.PooledEffect obtain() {
        ParticleEffectPool.PooledEffect pooled = free.isEmpty() ? new ParticleEffectPool.PooledEffect(effect, this) : free.remove(free.size() - 1);
        pooled.reset();
        return pooled;
    }

    public static class PooledEffect extends ParticleEffect {
        private final ParticleEffectPool pool;

        PooledEffect(ParticleEffect effect, ParticleEffectPool pool) {
            super(effect);
            this.pool = pool;
        }

        /** Back to its pool. */
        public void free() {
            if (pool.free.size() < pool.max && !pool.free.contains(this)) pool.free.add(this);
        }
    }
}
