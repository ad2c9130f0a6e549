// Stand-in for com.google.firebase:firebase-database: an immutable copy of a location's value.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value; // null, a String, or an unmodifiable SortedMap of children

    DataSnapshot(DatabaseReference ref, Object value) {
        this.ref = ref;
        this.value = value;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        Object node = value;
        for (String key : childRef.path.subList(ref.path.size(), childRef.path.size())) {
            node = node instanceof SortedMap ? ((SortedMap<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(childRef, node);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        for (Map.Entry<String, Object> e : Tree.children(value).entrySet()) {
            children.add(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
        }
        return children;
    }

    public long getChildrenCount() {
        return Tree.children(value).size();
    }

    /** A String, a Map of the children, or null. */
    public Object getValue() {
        return value;
    }

    /** The String for String.class; otherwise a new model filled through its setXxx(String) setters. */
    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        if (!(value instanceof SortedMap)) {
            throw new DatabaseException("Can't convert " + value + " to " + type.getName());
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            // Unlike the real SDK, which also fills public fields and converts numbers, booleans
            // and nested objects, this stub sets values only through setXxx(String) setters and
            // only from children that are strings.
            for (Map.Entry<String, Object> e : Tree.children(value).entrySet()) {
                String key = e.getKey();
                if (e.getValue() instanceof String) {
                    try {
                        type.getMethod("set" + Character.toUpperCase(key.charAt(0)) + key.substring(1), String.class)
                                .invoke(model, e.getValue());
                    } catch (NoSuchMethodException ignored) {
                        // like the real SDK, a child without a setter is skipped
                    }
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Can't convert to " + type.getName(), e);
        }
    }
}
