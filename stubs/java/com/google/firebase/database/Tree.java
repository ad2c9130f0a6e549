// Stand-in for the Firebase Realtime Database server: the data tree, its seed, and listener notification.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

final class Tree {
    static final String SEED = "/firebase-seed.json";

    /** One listener on one query; inactive once removed, so events already posted for it are dropped. */
    private static final class Registration {
        final Query query;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener valueListener, ChildEventListener childListener) {
            this.query = query;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }
    }

    // Nodes are null, a String, or an unmodifiable SortedMap never changed after it is made,
    // so a snapshot is just a reference.
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    Tree() {
        // Each tree starts from the same seed resource, whereas the real database gets its data
        // from the server.
        try (InputStream in = Tree.class.getResourceAsStream(SEED)) {
            if (in == null) {
                throw new IllegalStateException("Missing seed resource " + SEED);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            root = fromJson(new JSONObject(new String(bytes.toByteArray(), "UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read seed " + SEED, e);
        }
    }

    private static Object fromJson(Object json) throws Exception {
        if (!(json instanceof JSONObject)) {
            // Every leaf is kept as a String, JSON numbers and booleans included, while the real
            // database keeps numbers and booleans as Long, Double or Boolean.
            return String.valueOf(json);
        }
        JSONObject object = (JSONObject) json;
        TreeMap<String, Object> map = new TreeMap<>();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, fromJson(object.get(key)));
        }
        return map.isEmpty() ? null : Collections.unmodifiableSortedMap(map);
    }

    @SuppressWarnings("unchecked")
    static SortedMap<String, Object> children(Object node) {
        return node instanceof SortedMap ? (SortedMap<String, Object>) node : Collections.<String, Object>emptySortedMap();
    }

    /** What a query sees now: the node at its path, cut to its last children when it has a limit. */
    private Object view(Query query) {
        Object node = root;
        for (String key : query.path) {
            node = children(node).get(key);
        }
        SortedMap<String, Object> map = children(node);
        if (query.limit == 0 || map.size() <= query.limit) {
            return node;
        }
        Iterator<String> keys = map.keySet().iterator();
        for (int skip = map.size() - query.limit; skip > 0; skip--) {
            keys.next();
        }
        return map.tailMap(keys.next());
    }

    synchronized void listen(Query query, ValueEventListener valueListener, ChildEventListener childListener, boolean keep) {
        Registration registration = new Registration(query, valueListener, childListener);
        if (keep) {
            registrations.add(registration);
        }
        notify(registration, true, null, view(query));
    }

    synchronized void unlisten(Query query, Object listener, boolean valueKind) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration r = it.next();
            if ((valueKind ? r.valueListener : r.childListener) == listener
                    && r.query.path.equals(query.path) && r.query.limit == query.limit) {
                r.active = false;
                it.remove();
            }
        }
    }

    /** Sets the node at path to a String, or removes it for null; empty parents disappear. */
    synchronized void write(List<String> path, Object value) {
        List<Object> before = new ArrayList<>();
        for (Registration r : registrations) {
            before.add(view(r.query));
        }
        root = with(root, path, 0, value);
        for (int i = 0; i < registrations.size(); i++) {
            notify(registrations.get(i), false, before.get(i), view(registrations.get(i).query));
        }
    }

    private static Object with(Object node, List<String> path, int depth, Object value) {
        if (depth == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(children(node));
        String key = path.get(depth);
        Object child = with(copy.get(key), path, depth + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableSortedMap(copy);
    }

    /** Posts to the main thread the events that take a registration from old (or from nothing, at first) to now. */
    private void notify(final Registration r, boolean first, Object old, final Object now) {
        final DatabaseReference ref = r.query.getRef();
        if (r.valueListener != null) {
            if (first || !Objects.equals(old, now)) {
                post(r, new Runnable() {
                    public void run() {
                        r.valueListener.onDataChange(new DataSnapshot(ref, now));
                    }
                });
            }
            return;
        }
        // onChildMoved is never called here, since children are only ever ordered by key; the real
        // SDK calls it when a child's position changes under another ordering.
        final SortedMap<String, Object> before = children(old);
        final SortedMap<String, Object> after = children(now);
        for (final Map.Entry<String, Object> e : before.entrySet()) {
            if (!after.containsKey(e.getKey())) {
                post(r, new Runnable() {
                    public void run() {
                        r.childListener.onChildRemoved(new DataSnapshot(ref.child(e.getKey()), e.getValue()));
                    }
                });
            }
        }
        String previous = null;
        for (final Map.Entry<String, Object> e : after.entrySet()) {
            final String previousKey = previous;
            final boolean added = !before.containsKey(e.getKey());
            if (added || !Objects.equals(before.get(e.getKey()), e.getValue())) {
                post(r, new Runnable() {
                    public void run() {
                        DataSnapshot child = new DataSnapshot(ref.child(e.getKey()), e.getValue());
                        if (added) {
                            r.childListener.onChildAdded(child, previousKey);
                        } else {
                            r.childListener.onChildChanged(child, previousKey);
                        }
                    }
                });
            }
            previous = e.getKey();
        }
    }

    private static void post(final Registration r, final Runnable event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (r.active) {
                    event.run();
                }
            }
        });
    }
}
