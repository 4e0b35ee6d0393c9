// Stand-in for the Firebase Realtime Database: one in-memory tree per process. Each write
// replaces the maps on its path, so a value once read never changes. After each write, each
// listener is told on the main thread which children entered, changed or left its view.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private static class Registration {
        final Query query;
        final ChildEventListener listener;
        Map<String, Object> view = new LinkedHashMap<>();

        Registration(Query query, ChildEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public void setPersistenceEnabled(boolean enabled) {
        // The tree lives in memory only: there is nothing to persist
    }

    public DatabaseReference getReference(String key) {
        return new DatabaseReference(this, List.of(key));
    }

    Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    void set(List<String> path, Object value) {
        root = with(root, path, 0, value);
        post();
    }

    // A copy of node with value at path[i..]; null values and emptied maps are removed
    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        // Keys sort as plain strings, so "10" precedes "2"; Firebase puts integer-like keys first,
        // in numeric order.
        Map<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            map.putAll((Map<String, Object>) node);
        }
        Object child = with(map.get(path.get(i)), path, i + 1, value);
        if (child == null) {
            map.remove(path.get(i));
        } else {
            map.put(path.get(i), child);
        }
        return map.isEmpty() ? null : map;
    }

    void listen(Query query, ChildEventListener listener) {
        registrations.add(new Registration(query, listener));
        post();
    }

    // Removes the listener from the registrations of an equal query; it hears nothing more
    void unlisten(Query query, ChildEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener && registration.query.sameAs(query));
    }

    private void post() {
        new Handler(Looper.getMainLooper()).post(this::dispatch);
    }

    private void dispatch() {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (!registrations.contains(registration)) {
                continue;
            }
            Map<String, Object> before = registration.view;
            Map<String, Object> now = registration.query.view();
            registration.view = now;
            for (Map.Entry<String, Object> child : before.entrySet()) {
                if (!now.containsKey(child.getKey())) {
                    registration.listener.onChildRemoved(new DataSnapshot(child.getKey(), child.getValue()));
                }
            }
            String previous = null;
            for (Map.Entry<String, Object> child : now.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(child.getKey(), child.getValue());
                if (!before.containsKey(child.getKey())) {
                    registration.listener.onChildAdded(snapshot, previous);
                } else if (!before.get(child.getKey()).equals(child.getValue())) {
                    registration.listener.onChildChanged(snapshot, previous);
                }
                previous = child.getKey();
            }
        }
    }
}
