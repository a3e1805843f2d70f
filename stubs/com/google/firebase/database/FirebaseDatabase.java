/*
 * Stand-in for com.google.firebase:firebase-database, which no registry here serves.
 * One in-memory database per FirebaseApp stands for the server, so every screen sees
 * the same data; only the members that the app calls are here.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final Map<FirebaseApp, FirebaseDatabase> instances = new IdentityHashMap<>();
    static final Gson gson = new Gson();

    private Object root;
    private final Map<ValueEventListener, Query> listeners = new LinkedHashMap<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private long lastPushId;

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        FirebaseDatabase database = instances.get(app);
        if (database == null) {
            database = new FirebaseDatabase();
            instances.put(app, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Time-based, and always above the last one, so that keys sort in the order they were made. */
    synchronized String nextPushKey() {
        lastPushId = Math.max(lastPushId + 1, System.currentTimeMillis());
        return String.format("-%019d", lastPushId);
    }

    static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    synchronized Object get(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /** Writes a value, or removes the node when it is null, then tells the listeners of that path. */
    void set(String path, Object value) {
        List<Map.Entry<ValueEventListener, Query>> heard = new ArrayList<>();
        synchronized (this) {
            root = put(root, segments(path), 0, value);
            for (Map.Entry<ValueEventListener, Query> registration : listeners.entrySet()) {
                String listened = registration.getValue().path;
                if (within(listened, path) || within(path, listened)) {
                    heard.add(registration);
                }
            }
        }
        for (Map.Entry<ValueEventListener, Query> registration : heard) {
            deliver(registration.getValue(), registration.getKey());
        }
    }

    /** The node with the value put below it; a node left empty is removed, as the server keeps none. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] segments, int index, Object value) {
        if (index == segments.length) {
            return value;
        }
        Map<String, Object> children = node instanceof Map ? (Map<String, Object>) node : new TreeMap<String, Object>();
        Object child = put(children.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            children.remove(segments[index]);
        } else {
            children.put(segments[index], child);
        }
        return children.isEmpty() ? null : children;
    }

    private static boolean within(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    synchronized void listen(Query query, ValueEventListener listener) {
        listeners.put(listener, query);
    }

    synchronized void forget(ValueEventListener listener) {
        listeners.remove(listener);
    }

    /** Posts the current value to the main thread, as the real client raises its events. */
    void deliver(Query query, final ValueEventListener listener) {
        final DataSnapshot snapshot = query.snapshot();
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
