// Stand-in for the Firebase Realtime Database client, which no registry here serves: one
// in-memory tree per process, shared by every getInstance(). Nothing leaves the device.
package com.google.firebase.database;

import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final TreeMap<String, Object> root = new TreeMap<>();

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    /**
     * Unlike Firebase, invalid paths are accepted.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }
}
