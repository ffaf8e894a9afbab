/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): a path into the
 * tree that the stand-in holds.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String[] path;

    DatabaseReference(FirebaseDatabase database, String[] path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        String[] childPath = Arrays.copyOf(path, path.length + 1);
        childPath[path.length] = name;
        return new DatabaseReference(database, childPath);
    }

    /** Only accepts the call: the whole tree is local already. */
    public void keepSynced(boolean keepSynced) {
    }

    /** Hands a snapshot of this node to the listener on the main thread; a missing node has no children. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object node = database.root;
        for (String name : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(path[path.length - 1], node);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }
}
