package com.cyrenex.star.asset;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.g2d.f;
import com.badlogic.gdx.graphics.g2d.m;

/**
 * Thin typed wrapper over a single asset manager; subclasses queue loads and callers fetch by file
 * name and type.
 */
public abstract class ResourceManager
{
    private e         assets = new e();

    public final boolean isLoaded()
    {
        return assets.a();
    }

    public final m getAtlas(String fileName)
    {
        return assets.a(fileName, m.class);
    }

    public final com.badlogic.gdx.b.b getSound(String fileName)
    {
        return assets.a(fileName, com.badlogic.gdx.b.b.class);
    }

    public final com.badlogic.gdx.b.a getMusic(String fileName)
    {
        return assets.a(fileName, com.badlogic.gdx.b.a.class);
    }

    public final f getParticleEffect(String fileName)
    {
        return assets.a(fileName, f.class);
    }

    /**
     * Calls d() and then c() on the asset manager; keep this order.
     */
    public final void releaseAll()
    {
        assets.d();
        assets.c();
    }

    /**
     * Only queues the file; it can be fetched after the manager reports it has finished loading.
     */
    protected final <T>void load(String fileName, Class<T> type)
    {
        assets.b(fileName, type);
    }

}
