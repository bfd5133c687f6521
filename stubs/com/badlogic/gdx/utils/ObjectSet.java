// Stand-in for libGDX's ObjectSet (the type of TextureAtlas.getTextures()).
package com.badlogic.gdx.utils;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class ObjectSet<T> {
    private final LinkedHashSet<T> items = new LinkedHashSet<>();

    public boolean add(T item) {
        return items.add(item);
    }

    public Iterator<T> iterator() {
        return items.iterator();
    }
}
