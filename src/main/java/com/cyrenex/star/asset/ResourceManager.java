/*
 * Thin wrapper around one libGDX AssetManager. Subclasses queue files through load, callers poll
 * isLoaded until the queued assets finish, and then fetch them by file name and type through the
 * typed getters.
 */
package com.cyrenex.star.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public abstract class ResourceManager
{
    private AssetManager         assets = new AssetManager();

    public final boolean isLoaded()
    {
        // Each call advances loading by one step, so it must be polled repeatedly, e.g. once per
        // frame, until it returns true.
        return assets.update();
    }

    public final TextureAtlas getAtlas(String fileName)
    {
        // The name and type must match a completed load call; otherwise the asset manager throws.
        return assets.get(fileName, TextureAtlas.class);
    }

    public final Sound getSound(String fileName)
    {
        return assets.get(fileName, Sound.class);
    }

    public final Music getMusic(String fileName)
    {
        return assets.get(fileName, Music.class);
    }

    public final ParticleEffect getParticleEffect(String fileName)
    {
        return assets.get(fileName, ParticleEffect.class);
    }

    /**
     * Calls clear() and then dispose() on the asset manager; keep this order.
     */
    public final void releaseAll()
    {
        assets.clear();
        assets.dispose();
    }

    protected final <T>void load(String fileName, Class<T> type)
    {
        assets.load(fileName, type);
    }

}
