// Stand-in for com.google.firebase:firebase-database: one local tree per application, seeded from firebase-seed.json.
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.provider.FirebaseInitProvider;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Context app;
    private final Tree tree = new Tree();

    private FirebaseDatabase(Context app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        Context app = FirebaseInitProvider.applicationContext();
        // Each new application Context gets a freshly seeded tree, unlike the server-backed real
        // database.
        if (instance == null || instance.app != app) {
            instance = new FirebaseDatabase(app);
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, java.util.Collections.<String>emptyList());
    }
}
