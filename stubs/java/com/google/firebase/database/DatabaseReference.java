// Stand-in for com.google.firebase:firebase-database: a location in the local tree; writes are strings.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DatabaseReference extends Query {
    private static long lastPush;

    DatabaseReference(Tree tree, List<String> path) {
        super(tree, path, 0);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                childPath.add(segment);
            }
        }
        return new DatabaseReference(tree, Collections.unmodifiableList(childPath));
    }

    /** A new child whose key sorts after every key pushed before it: "-", then milliseconds x 1000 plus a counter, 17 digits. */
    public DatabaseReference push() {
        long stamp;
        synchronized (DatabaseReference.class) {
            stamp = Math.max(System.currentTimeMillis() * 1000, lastPush + 1);
            lastPush = stamp;
        }
        return child(String.format(Locale.ROOT, "-%017d", stamp));
    }

    /** Stores a String, or removes the node for null. */
    public Task<Void> setValue(Object value) {
        if (value != null && !(value instanceof String)) {
            throw new DatabaseException("This stand-in stores only strings, not " + value.getClass().getName());
        }
        tree.write(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }
}
