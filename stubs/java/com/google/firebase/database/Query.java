// Stand-in for com.google.firebase:firebase-database: a location's children ordered by key, optionally the last n.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final Tree tree;
    final List<String> path;
    final int limit;

    Query(Tree tree, List<String> path, int limit) {
        this.tree = tree;
        this.path = path;
        this.limit = limit;
    }

    /**
     * A second call replaces the earlier limit in this stub, unlike Firebase, which throws
     * IllegalArgumentException when a limit is already set.
     */
    public Query limitToLast(int limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer");
        }
        return new Query(tree, path, limit);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(tree, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.listen(this, listener, null, true);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.listen(this, listener, null, false);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.listen(this, null, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        tree.unlisten(this, listener, true);
    }

    public void removeEventListener(ChildEventListener listener) {
        tree.unlisten(this, listener, false);
    }
}
