/*
 * Stand-in for com.google.firebase:firebase-storage, which no registry here serves:
 * the bucket is a folder under the app's files dir. Only the members that the app calls are here.
 */
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

public class FirebaseStorage {

    private final FirebaseApp app;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(FirebaseApp.getInstance());
    }

    public StorageReference getReference() {
        return new StorageReference(app, "");
    }
}
