// Stand-in for libGDX's SnapshotArray: the Array a group keeps its children in.
package com.badlogic.gdx.utils;

public class SnapshotArray<T> extends Array<T> {
    public SnapshotArray(int capacity) {
        super(capacity);
    }
}
