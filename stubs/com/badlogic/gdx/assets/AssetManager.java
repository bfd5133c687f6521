// Stand-in for libGDX's AssetManager: load(..) queues, each update() loads one queued internal
// file (atlas, texture, font, particle effect, sound, music) and returns true once all are loaded.
package com.badlogic.gdx.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AssetManager {
    private final LinkedHashMap<String, Class<?>> queue = new LinkedHashMap<>();
    private final LinkedHashMap<String, Object> assets = new LinkedHashMap<>();

    /** Loads the next queued asset; true when nothing is left to load. */
    public boolean update() {
        if (!queue.isEmpty()) {
            Map.Entry<String, Class<?>> next = queue.entrySet().iterator().next();
            queue.remove(next.getKey());
            assets.put(next.getKey(), loadFile(next.getKey(), next.getValue()));
        }
        return queue.isEmpty();
    }

    private static Object loadFile(String fileName, Class<?> type) {
        if (Gdx.files == null) throw new GdxRuntimeException("No Gdx.files to load " + fileName + " from");
        FileHandle file = Gdx.files.internal(fileName);
        if (!file.exists()) throw new GdxRuntimeException("File not found: " + fileName);
        if (TextureAtlas.class.isAssignableFrom(type))
            return new TextureAtlas(file);
        if (type == Texture.class) return new Texture(file, false);
        if (type == BitmapFont.class) return new BitmapFont(file, null, false);
        if (type == ParticleEffect.class) return new ParticleEffect(file);
        if (type == Sound.class) return new Sound(file);
        if (type == Music.class) return new Music(file);
        throw new GdxRuntimeException("No loader for type: " + type.getSimpleName());
    }

    public <T> T get(String fileName, Class<T> type) {
        Object asset = assets.get(fileName);
        if (asset == null || !type.isInstance(asset)) throw new GdxRuntimeException("Asset not loaded: " + fileName);
        return type.cast(asset);
    }

    /** Queues it. */
    public <T> void load(String fileName, Class<T> type) {
        if (!assets.containsKey(fileName)) queue.put(fileName, type);
    }

    public void dispose() {
        clear();
    }

    /** Unloads everything and empties the queue. */
    public void clear() {
        for (Object asset : assets.values()) if (asset instanceof Music) ((Music) asset).dispose();
        assets.clear();
        queue.clear();
    }

    public boolean isLoaded(String fileName) {
        return assets.containsKey(fileName);
    }
}
