// Stand-in for libGDX's AssetManager (obfuscated a.e): load b(..) queues, each update a() loads one queued internal
// file (atlas, texture, font, particle effect, sound, music) and returns true once all are loaded.
package com.badlogic.gdx.a;

import com.badlogic.gdx.utils.h;
import java.util.LinkedHashMap;
import java.util.Map;

public class e {
    private final LinkedHashMap<String, Class<?>> queue = new LinkedHashMap<>();
    private final LinkedHashMap<String, Object> assets = new LinkedHashMap<>();

    /** update: loads the next queued asset; true when nothing is left to load. */
    public boolean a() {
        if (!queue.isEmpty()) {
            Map.Entry<String, Class<?>> next = queue.entrySet().iterator().next();
            queue.remove(next.getKey());
            assets.put(next.getKey(), load(next.getKey(), next.getValue()));
        }
        return queue.isEmpty();
    }

    private static Object load(String fileName, Class<?> type) {
        if (com.badlogic.gdx.f.e == null) throw new h("No Gdx.files to load " + fileName + " from");
        com.badlogic.gdx.c.a file = com.badlogic.gdx.f.e.b(fileName);
        if (!file.exists()) throw new h("File not found: " + fileName);
        if (com.badlogic.gdx.graphics.g2d.TextureAtlas.class.isAssignableFrom(type))
            return new com.badlogic.gdx.graphics.g2d.m(file);
        if (type == com.badlogic.gdx.graphics.m.class) return new com.badlogic.gdx.graphics.m(file, false);
        if (type == com.badlogic.gdx.graphics.g2d.b.class) return new com.badlogic.gdx.graphics.g2d.b(file, null, false);
        if (type == com.badlogic.gdx.graphics.g2d.f.class) return new com.badlogic.gdx.graphics.g2d.f(file);
        if (type == com.badlogic.gdx.b.b.class) return new com.badlogic.gdx.b.b(file);
        if (type == com.badlogic.gdx.b.a.class) return new com.badlogic.gdx.b.a(file);
        throw new h("No loader for type: " + type.getSimpleName());
    }

    /** get(fileName, type) */
    public <T> T a(String fileName, Class<T> type) {
        Object asset = assets.get(fileName);
        if (asset == null || !type.isInstance(asset)) throw new h("Asset not loaded: " + fileName);
        return type.cast(asset);
    }

    /** load(fileName, type): queues it */
    public <T> void b(String fileName, Class<T> type) {
        if (!assets.containsKey(fileName)) queue.put(fileName, type);
    }

    /** dispose */
    public void c() {
        d();
    }

    /** clear: unloads everything and empties the queue. */
    public void d() {
        for (Object asset : assets.values()) if (asset instanceof com.badlogic.gdx.b.a) ((com.badlogic.gdx.b.a) asset).dispose();
        assets.clear();
        queue.clear();
    }

    public boolean isLoaded(String fileName) {
        return assets.containsKey(fileName);
    }
}
