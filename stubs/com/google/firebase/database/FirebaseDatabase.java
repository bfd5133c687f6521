// Stand-in for Firebase Realtime Database: one local tree of nodes (maps) and values (strings,
// numbers, booleans) that starts empty and that a test may fill through DatabaseReference.setValue.
// A value listener gets a snapshot of its node when added and after each write at, above or below
// it, posted to the main looper. While offline nothing is sent; going online sends each listener
// its node again.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<String, Object>();
    private final List<Registration> registrations = new ArrayList<Registration>();
    private boolean online = true;
    private boolean persistenceEnabled;

    private static class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public synchronized void setPersistenceEnabled(boolean enabled) {
        persistenceEnabled = enabled;
    }

    public synchronized void goOnline() {
        online = true;
        for (Registration r : registrations) {
            send(r);
        }
    }

    public synchronized void goOffline() {
        online = false;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        Registration r = new Registration(path, listener);
        registrations.add(r);
        if (online) {
            send(r);
        }
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.listener == listener && r.path.equals(path)) {
                registrations.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] keys = segments(path);
        Map<String, Object> node = root;
        Object copy = DataSnapshot.copy(value);
        if (keys.length == 0) {
            root.clear();
            if (copy instanceof Map) {
                root.putAll((Map<String, Object>) copy);
            }
        } else {
            for (int i = 0; i < keys.length - 1; i++) {
                Object next = node.get(keys[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    node.put(keys[i], next);
                }
                node = (Map<String, Object>) next;
            }
            if (copy == null) {
                node.remove(keys[keys.length - 1]);
            } else {
                node.put(keys[keys.length - 1], copy);
            }
        }
        if (online) {
            String p = String.join("/", keys);
            for (Registration r : registrations) {
                String q = String.join("/", segments(r.path));
                if (p.isEmpty() || q.isEmpty() || p.equals(q) || p.startsWith(q + "/") || q.startsWith(p + "/")) {
                    send(r);
                }
            }
        }
    }

    private void send(final Registration r) {
        String[] keys = segments(r.path);
        Object value = root;
        for (String key : keys) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        final DataSnapshot snapshot = new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1],
                DataSnapshot.copy(value));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (FirebaseDatabase.this) {
                    if (!registrations.contains(r)) {
                        return;
                    }
                }
                r.listener.onDataChange(snapshot);
            }
        });
    }

    private static String[] segments(String path) {
        List<String> keys = new ArrayList<String>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys.toArray(new String[0]);
    }
}
