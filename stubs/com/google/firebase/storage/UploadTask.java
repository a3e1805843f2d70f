/* Stand-in for firebase-storage's UploadTask: here it only names the result of putFile. */
package com.google.firebase.storage;

import android.net.Uri;

public class UploadTask {

    private UploadTask() {
    }

    public static class TaskSnapshot {

        private final Uri downloadUrl;

        TaskSnapshot(Uri downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public Uri getDownloadUrl() {
            return downloadUrl;
        }
    }
}
