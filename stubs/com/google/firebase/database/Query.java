/* Stand-in for firebase-database's Query: a path, optionally filtered by one child's value. */
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {

    final FirebaseDatabase database;
    final String path;
    private final String orderBy;
    private final String equalTo;

    Query(FirebaseDatabase database, String path, String orderBy, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    /** Keeps the direct children whose child named by orderByChild equals the value. */
    public Query equalTo(String value) {
        return new Query(database, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener);
        database.deliver(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        // Removes the listener whatever query it was added on, while Firebase removes it only from
        // the query this is called on.
        database.forget(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.deliver(this, listener);
    }

    DataSnapshot snapshot() {
        Object value = DataSnapshot.copy(database.get(path));
        if (equalTo != null && value instanceof Map) {
            Map<String, Object> kept = new TreeMap<>();
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                Object field = child.getValue() instanceof Map ? ((Map<?, ?>) child.getValue()).get(orderBy) : null;
                if (equalTo.equals(field)) {
                    kept.put((String) child.getKey(), child.getValue());
                }
            }
            value = kept.isEmpty() ? null : kept;
        }
        return new DataSnapshot(new DatabaseReference(database, path), value);
    }
}
