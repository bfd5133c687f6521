// Stand-in for Firebase Realtime Database's DataSnapshot: a copy of one node of the FirebaseDatabase
// stand-in's tree. getValue(Class) converts numbers, and fills an object's fields from a node by
// each field's @PropertyName, or else its name.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot(e.getKey().toString(), e.getValue()));
            }
        }
        return children;
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null || type == Object.class) {
            return v;
        }
        if (type == Float.class || type == float.class) {
            return ((Number) v).floatValue();
        }
        if (type == Double.class || type == double.class) {
            return ((Number) v).doubleValue();
        }
        if (type == Long.class || type == long.class) {
            return ((Number) v).longValue();
        }
        if (type == Integer.class || type == int.class) {
            return ((Number) v).intValue();
        }
        if (type == Boolean.class || type == boolean.class || type == String.class) {
            return type == String.class ? (String) v : (Boolean) v;
        }
        if (!(v instanceof Map)) {
            throw new IllegalArgumentException("Can't convert " + v + " to " + type.getName());
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                PropertyName name = field.getAnnotation(PropertyName.class);
                Object fieldValue = ((Map<?, ?>) v).get(name != null ? name.value() : field.getName());
                if (fieldValue != null) {
                    field.setAccessible(true);
                    field.set(object, convert(fieldValue, field.getType()));
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Can't make " + type.getName(), e);
        }
    }

    /**
     * A deep copy of a node: maps get string keys; null values and empty nodes are dropped, as a
     * node with no value does not exist.
     */
    static Object copy(Object v) {
        if (!(v instanceof Map)) {
            return v;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            Object child = copy(e.getValue());
            if (child != null) {
                map.put(e.getKey().toString(), child);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
