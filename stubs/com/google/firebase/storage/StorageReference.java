/* Stand-in for firebase-storage's StorageReference: a path in the files-dir bucket. */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseApp app;
    private final String path;

    StorageReference(FirebaseApp app, String path) {
        this.app = app;
        this.path = path;
    }

    public StorageReference child(String name) {
        return new StorageReference(app, path.isEmpty() ? name : path + "/" + name);
    }

    /** Uploads the bytes behind the Uri; the snapshot's download URL is the stored file's Uri. */
    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        // The bytes are copied at once on the calling thread and an already finished Task is
        // returned, where Firebase returns an UploadTask that runs in the background.
        Context context = app.getApplicationContext();
        File file = new File(new File(context.getFilesDir(), "storage"), path);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new UploadTask.TaskSnapshot(Uri.fromFile(file)));
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
