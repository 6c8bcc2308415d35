package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

/**
 * Replacement for Firebase's DatabaseReference: one node of the in-process tree.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the object's fields at this node; null clears the node. */
    public void setValue(Object value) {
        database.set(path, new Gson().toJsonTree(value));
    }

    /** Hands the node, as it is now, to onDataChange once on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        // The node is read at call time, and onCancelled is never called, unlike Firebase, which
        // can cancel a read.
        final DataSnapshot snapshot = new DataSnapshot(database.get(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
