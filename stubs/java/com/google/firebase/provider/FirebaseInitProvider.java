// Stand-in for Firebase's start-up ContentProvider (firebase-common): captures the application Context.
package com.google.firebase.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class FirebaseInitProvider extends ContentProvider {
    private static Context context;

    /** The Context captured when the provider was created; each new one starts a fresh Firebase state. */
    public static synchronized Context applicationContext() {
        if (context == null) {
            throw new IllegalStateException("Firebase is not initialized in this process: FirebaseInitProvider was not created");
        }
        return context;
    }

    @Override
    public boolean onCreate() {
        // Only records the application Context; the real provider initializes the default
        // FirebaseApp here.
        synchronized (FirebaseInitProvider.class) {
            context = getContext().getApplicationContext();
        }
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
