// Stand-in for the Realtime Database's Query: the children at a path, ordered by key or by one
// child's value (missing first, then numbers ascending, then the rest; ties by key), the last n kept.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, String orderBy, int limit) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    public Query orderByChild(String name) {
        return new Query(database, path, name, limit);
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, orderBy, limit);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(this, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.unlisten(this, listener);
    }

    boolean sameAs(Query other) {
        return path.equals(other.path) && Objects.equals(orderBy, other.orderBy) && limit == other.limit;
    }

    Map<String, Object> view() {
        Object node = database.get(path);
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        if (node instanceof Map) {
            children.addAll(((Map<String, Object>) node).entrySet());
        }
        // With no orderByChild the children keep the stored map's order, whereas Firebase orders
        // them by key.
        if (orderBy != null) {
            children.sort(Comparator.comparingDouble(this::orderValue));
        }
        if (limit > 0 && children.size() > limit) {
            children = children.subList(children.size() - limit, children.size());
        }
        Map<String, Object> view = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            view.put(child.getKey(), child.getValue());
        }
        return view;
    }

    private double orderValue(Map.Entry<String, Object> child) {
        Object value = new DataSnapshot(child.getKey(), child.getValue()).child(orderBy).getValue();
        if (value == null) {
            return Double.NEGATIVE_INFINITY;
        }
        // Booleans and strings all tie after numbers here; Firebase puts booleans before numbers
        // and sorts strings.
        return value instanceof Number ? ((Number) value).doubleValue() : Double.POSITIVE_INFINITY;
    }
}
