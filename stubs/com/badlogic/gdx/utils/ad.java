// Stand-in for libGDX's SnapshotArray (obfuscated utils.ad): the Array a group keeps its children in.
package com.badlogic.gdx.utils;

public class ad<T> extends a_2<T> {
    public ad(int capacity) {
        super(capacity);
    }
}
