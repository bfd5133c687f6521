// Stand-in for libGDX's Array: ordered items and their size; its iterator allows remove().
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class Array<T> implements Iterable<T> {
    Object[] items;
    public int size;

    public Array(int capacity) {
        items = new Object[Math.max(capacity, 1)];
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + size);
        return (T) items[index];
    }

    public void add(T value) {
        insert(size, value);
    }

    public void clear() {
        Arrays.fill(items, 0, size, null);
        size = 0;
    }

    public void insert(int index, T value) {
        if (index < 0 || index > size) throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + size);
        if (size == items.length) items = Arrays.copyOf(items, size * 2);
        System.arraycopy(items, index, items, index + 1, size - index);
        items[index] = value;
        size++;
    }

    @SuppressWarnings("unchecked")
    public T removeIndex(int index) {
        T value = get(index);
        System.arraycopy(items, index + 1, items, index, size - index - 1);
        items[--size] = null;
        return value;
    }

    public boolean removeValue(T value) {
        int index = indexOf(value);
        if (index == -1) return false;
        removeIndex(index);
        return true;
    }

    public int indexOf(T value) {
        for (int i = 0; i < size; i++) if (items[i] == value) return i;
        return -1;
    }

    public Object[] toArray() {
        return Arrays.copyOf(items, size);
    }

    /** Walks the items by index, so changes made while iterating don't throw. */
    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int next;

            public boolean hasNext() {
                return next < size;
            }

            public T next() {
                if (next >= size) throw new NoSuchElementException();
                return get(next++);
            }

            public void remove() {
                removeIndex(--next);
            }
        };
    }

    @Override
    public String toString() {
        return Arrays.toString(toArray());
    }
}
