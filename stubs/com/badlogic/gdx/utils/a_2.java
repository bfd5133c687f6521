// Stand-in for libGDX's Array (obfuscated utils.a_2): ordered items; b is the size; its iterator allows remove().
package com.badlogic.gdx.utils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class a_2<T> implements Iterable<T> {
    Object[] items;
    /** size */
    public int b;

    public a_2(int capacity) {
        items = new Object[Math.max(capacity, 1)];
    }

    /** get */
    @SuppressWarnings("unchecked")
    public T a(int index) {
        if (index < 0 || index >= b) throw new IndexOutOfBoundsException("index can't be >= size: " + index + " >= " + b);
        return (T) items[index];
    }

    /** add */
    public void a(T value) {
        insert(b, value);
    }

    /** clear */
    public void d() {
        Arrays.fill(items, 0, b, null);
        b = 0;
    }

    public void insert(int index, T value) {
        if (index < 0 || index > b) throw new IndexOutOfBoundsException("index can't be > size: " + index + " > " + b);
        if (b == items.length) items = Arrays.copyOf(items, b * 2);
        System.arraycopy(items, index, items, index + 1, b - index);
        items[index] = value;
        b++;
    }

    @SuppressWarnings("unchecked")
    public T removeIndex(int index) {
        T value = a(index);
        System.arraycopy(items, index + 1, items, index, b - index - 1);
        items[--b] = null;
        return value;
    }

    public boolean removeValue(T value) {
        int index = indexOf(value);
        if (index == -1) return false;
        removeIndex(index);
        return true;
    }

    public int indexOf(T value) {
        for (int i = 0; i < b; i++) if (items[i] == value) return i;
        return -1;
    }

    public Object[] toArray() {
        return Arrays.copyOf(items, b);
    }

    /** Walks the items by index, so changes made while iterating don't throw. */
    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int next;

            public boolean hasNext() {
                return next < b;
            }

            public T next() {
                if (next >= b) throw new NoSuchElementException();
                return a(next++);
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
