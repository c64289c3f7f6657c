/*
 * Fluent builder for a flat JSON object of string properties, where each call adds one key and
 * toJson serializes the whole object. Reusing a key, including "log", replaces the earlier value.
 */
package com.dh.log.base.util;

import com.google.gson.JsonObject;

public class DHLogJson {

    private final JsonObject json = new JsonObject();

    public static DHLogJson Json() {
        return new DHLogJson();
    }

    public DHLogJson log(String log) {
        json.addProperty("log", log);
        return this;
    }

    public DHLogJson data(String key, String value) {
        json.addProperty(key, value);
        return this;
    }

    public String toJson() {
        return json.toString();
    }
}
