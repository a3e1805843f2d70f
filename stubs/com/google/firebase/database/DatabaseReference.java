/* Stand-in for firebase-database's DatabaseReference: one path of the in-memory database. */
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String name) {
        // No name is checked in this stub, while Firebase throws for a child name containing '.',
        // '#', '$', '[' or ']'.
        return new DatabaseReference(database, path.isEmpty() ? name : path + "/" + name);
    }

    /** A new child whose key sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /** A String is stored as a leaf, a model object as its fields under their names. */
    public void setValue(Object value) {
        // setValue returns nothing in this stub, where Firebase returns a Task<Void>.
        database.set(path, value == null ? null : toRecord(FirebaseDatabase.gson.toJsonTree(value)));
    }

    public void removeValue() {
        database.set(path, null);
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child, null);
    }

    private static Object toRecord(JsonElement element) {
        if (element.isJsonObject()) {
            Map<String, Object> record = new TreeMap<>();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                if (!field.getValue().isJsonNull()) {
                    record.put(field.getKey(), toRecord(field.getValue()));
                }
            }
            return record.isEmpty() ? null : record;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            return element.getAsString();
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isBoolean()) {
            return element.getAsBoolean();
        }
        return element.isJsonPrimitive() ? element.getAsNumber() : null;
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
