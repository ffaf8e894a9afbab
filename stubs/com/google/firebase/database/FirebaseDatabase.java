/*
 * Stand-in for the Firebase Realtime Database client, which no registry serves here: a small
 * working replacement of the server that holds the whole tree in memory. The tree is read once
 * from a Firebase JSON export whose path the system property "firebase.database.json" gives.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    final Object root;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String path = System.getProperty("firebase.database.json");
            try {
                String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
                instance = new FirebaseDatabase(toValue(new JSONObject(json)));
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the Firebase data file " + path, e);
            }
        }
        return instance;
    }

    /** Objects become maps, as Firebase gives them; whole numbers become Long. */
    private static Object toValue(Object json) {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = ((JSONObject) json).keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, toValue(((JSONObject) json).opt(key)));
            }
            return map;
        }
        if (json instanceof Integer || json instanceof Long) {
            return ((Number) json).longValue();
        }
        return json;
    }

    /** Only accepts the call: the whole tree is local already. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path.split("/"));
    }
}
