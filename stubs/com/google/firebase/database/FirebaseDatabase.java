package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Replacement for Firebase Realtime Database: one in-process JSON tree, empty at start, whose
 * nodes are addressed by '/' paths.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();

    /**
     * Needs no FirebaseApp here; Firebase's getInstance throws when the default app is
     * uninitialized.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * No path check here; Firebase throws on '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    JsonElement get(String path) {
        JsonElement node = root;
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(name);
            if (node == null) {
                return null;
            }
        }
        return node;
    }

    void set(String path, JsonElement value) {
        JsonObject parent = root;
        String last = null;
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            if (last != null) {
                JsonElement child = parent.get(last);
                if (child == null || !child.isJsonObject()) {
                    child = new JsonObject();
                    parent.add(last, child);
                }
                parent = child.getAsJsonObject();
            }
            last = name;
        }
        parent.add(last, value);
    }
}
