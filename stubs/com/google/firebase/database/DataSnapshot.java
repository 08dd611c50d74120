/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: the value read at a path and its children.
 */
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(valueAt(value, path));
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }

    /** Walks a slash-separated path down nested maps; null where a step is missing. */
    static Object valueAt(Object node, String path) {
        for (String step : path.split("/")) {
            if (step.isEmpty()) {
                continue;
            }
            node = node instanceof Map ? ((Map<?, ?>) node).get(step) : null;
        }
        return node;
    }
}
