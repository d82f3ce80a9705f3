// Part of the in-process replacement for the realtime database: one node of the tree as it was read.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node;
    }

    // null for a missing node, else the node read as the asked class (a number as a Long)
    public <T> T getValue(Class<T> valueType) {
        if (node == null || node.isJsonNull()) return null;
        return new Gson().fromJson(node, valueType);
    }
}
