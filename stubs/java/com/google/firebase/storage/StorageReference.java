// Stand-in for com.google.firebase:firebase-storage: a bucket and path, stored as <files dir>/firebase-storage/<bucket>/<path>.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(bucket, joined.toString());
    }

    /** Reads the content at uri through the app's ContentResolver and keeps it as this object's file. */
    public UploadTask putFile(Uri uri) {
        Context app = FirebaseInitProvider.applicationContext();
        File file = file(app);
        try {
            file.getParentFile().mkdirs();
            // Copies the content at once and returns an already complete task; the real SDK
            // uploads to Cloud Storage in the background.
            try (InputStream in = app.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    throw new FileNotFoundException("Cannot read " + uri);
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
        } catch (Exception e) {
            file.delete();
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    /** Already complete: the stored file's file:// Uri, or a failure when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        File file = file(FirebaseInitProvider.applicationContext());
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("No object at gs://" + bucket + "/" + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    private File file(Context app) {
        return new File(app.getFilesDir(), "firebase-storage/" + bucket + "/" + path);
    }
}
