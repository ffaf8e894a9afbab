/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase): one node of the
 * tree, read as Firebase gives it.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    /** A map node comes as a new HashMap, nested likewise, so that callers may change it. */
    public Object getValue() {
        return copy(value);
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }

    /** Children in Firebase's key order: whole-number keys first, by value, then the rest as strings. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        children.sort(Comparator.comparing((DataSnapshot child) -> !isWholeNumber(child.key))
                .thenComparing(child -> isWholeNumber(child.key) ? Long.parseLong(child.key) : 0L)
                .thenComparing(child -> child.key));
        return children;
    }

    private static boolean isWholeNumber(String key) {
        return key.matches("-?[0-9]{1,18}");
    }
}
