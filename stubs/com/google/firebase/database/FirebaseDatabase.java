/*
 * Stand-in for Firebase Realtime Database (com.google.firebase.database.FirebaseDatabase). There is no database
 * server here: the tree is the JSON file firebase_database.json in the app's assets, read once. As in Firebase,
 * objects become Map<String, Object>, whole numbers Long, other numbers Double.
 */
package com.google.firebase.database;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseDatabase {
    static final String DATA_FILE = "firebase_database.json";

    private static FirebaseDatabase instance;

    private final Context context;
    private Map<String, Object> root;

    private FirebaseDatabase(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The value at path (null when absent); throws when the data file cannot be read. */
    synchronized Object read(String path) throws Exception {
        if (root == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = context.getAssets().open(DATA_FILE)) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
            }
            root = toMap(new JSONObject(bytes.toString("UTF-8")));
        }
        return DataSnapshot.valueAt(root, path);
    }

    private static Map<String, Object> toMap(JSONObject json) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            } else if (value instanceof Integer || value instanceof Long) {
                value = ((Number) value).longValue();
            } else if (value instanceof Number) {
                value = ((Number) value).doubleValue();
            } else if (value == JSONObject.NULL) {
                continue;
            }
            map.put(key, value);
        }
        return map;
    }
}
