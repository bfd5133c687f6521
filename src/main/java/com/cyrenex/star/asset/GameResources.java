/*
 * Lazily created, process-wide resource holder. The first getInstance call builds it and queues
 * atlases, particle effects, music and sounds in the inherited asset manager, while the two bitmap
 * fonts are built at once from mipmapped textures. The queued assets can be fetched only after
 * isLoaded has returned true. getMenuAtlas caches the menu atlas on first request. disposeInstance
 * releases the queued assets and drops the singleton, so the next getInstance starts over. A
 * read-write lock guards creation and disposal.
 */
package com.cyrenex.star.asset;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class GameResources extends ResourceManager
{
    /**
     * Null until the first getInstance and again after disposeInstance; it is only read or written
     * while lock is held.
     */
    private static GameResources instance;
    private static final ReadWriteLock lock       = new ReentrantReadWriteLock();
    private static final TextureLoader.TextureParameter   textureParams = new TextureLoader.TextureParameter();

    static
    {
        textureParams.minFilter = Texture.TextureFilter.Linear;
        textureParams.magFilter = Texture.TextureFilter.Linear;
    }

    private BitmapFont font;
    private BitmapFont scoreFont;
    private TextureAtlas          menuAtlas;

    private GameResources()
    {

    }

    public static GameResources getInstance()
    {
        // Fast path: the read lock lets concurrent callers return an existing instance without
        // blocking each other.
        lock.readLock().lock();
        try
        {
            if (null != instance)
            {
                return instance;
            }
        } finally
        {
            lock.readLock().unlock();
        }
        // The read lock is released before the write lock is taken, because a
        // ReentrantReadWriteLock cannot upgrade a held read lock. The null check is repeated
        // because another thread may have created the instance in between.
        lock.writeLock().lock();
        try
        {
            if (null == instance)
            {
                instance = new GameResources();
                // loadAssets only queues the asset manager entries; they are not ready until
                // isLoaded reports true.
                instance.loadAssets();
            }
            return instance;
        } finally
        {
            lock.writeLock().unlock();
        }
    }

    public void loadAssets()
    {
        load("menus.atlas", TextureAtlas.class);
        load("game.atlas", TextureAtlas.class);
        load("combo.atlas", TextureAtlas.class);
        load("menu_screen.atlas", TextureAtlas.class);
        load("particle/star/star_p1.p", ParticleEffect.class);
        load("particle/star/star_p2.p", ParticleEffect.class);
        load("particle/star/star_p3.p", ParticleEffect.class);
        load("particle/star/star_p4.p", ParticleEffect.class);
        load("particle/star/star_p5.p", ParticleEffect.class);

        load("sound/backGround.mp3", Music.class);
        load("sound/menuback.mp3", Music.class);
        load("sound/destroyStar.mp3", Sound.class);
        load("sound/lose.mp3", Sound.class);
        load("sound/win.mp3", Sound.class);
        load("sound/select.mp3", Sound.class);
        load("sound/bomb.mp3", Sound.class);

        // The fonts skip the asset manager, so unlike the queued assets they are usable as soon as
        // loadAssets returns.
        Texture texture = new Texture(Gdx.files.internal("font/font.png"), true); // true enables mipmaps
        texture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear); // linear filtering nearest mipmap
        font = new BitmapFont(Gdx.files.internal("font/font.fnt"), new TextureRegion(texture), false);

        texture = new Texture(Gdx.files.internal("font/score.png"), true); // true enables mipmaps
        texture.setFilter(Texture.TextureFilter.MipMapLinearNearest, Texture.TextureFilter.Linear); // linear filtering nearest mipmap
        scoreFont = new BitmapFont(Gdx.files.internal("font/score.fnt"), new TextureRegion(texture), false);


    }

    public BitmapFont getFont()
    {
        return font;
    }

    public BitmapFont getScoreFont()
    {
        return scoreFont;
    }

    /**
     * Clearing the field under the write lock means a later getInstance builds and queues a fresh
     * set.
     */
    public static void disposeInstance()
    {
        lock.writeLock().lock();
        try
        {
            if (null != instance)
            {
                instance.releaseAll();
                instance = null;
            }
        } finally
        {
            lock.writeLock().unlock();
        }
    }

    public static TextureAtlas getMenuAtlas()
    {
        final GameResources resourceManager = GameResources.getInstance();
        if (resourceManager == null)
        {
            throw new IllegalStateException("GameResourceManager is null");
        }
        // The atlas is looked up once and cached on the instance. The lookup needs menus.atlas to
        // have finished loading, because the asset manager's get throws for an asset still
        // pending.
        if (resourceManager.menuAtlas == null)
        {
            resourceManager.menuAtlas = resourceManager.getAtlas("menus.atlas");
            if (resourceManager.menuAtlas == null)
            {
                throw new IllegalStateException("menus.atlas not found in GameResourceManager");
            }
        }
        return resourceManager.menuAtlas;
    }

}
