/*
 * Typed getters over a Gson JsonObject, each falling back to a default or a fixed value when the
 * key is missing, not a primitive, or of the wrong kind. getJsonElement can also turn a primitive
 * that holds JSON text into a parsed tree, using one shared JsonParser.
 */
package com.velbeno.utility.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public final class JsonUtils {
    private static final JsonParser gson = new JsonParser();

    public static boolean hasValue(JsonObject json, String key) {
        // False both for a missing key and for a key whose value is JSON null.
        return json.has(key) && !(json.get(key) instanceof JsonNull);
    }

    public static JsonElement getJsonElement(JsonObject json, String key) {
        if (!json.has(key)) {
            return null;
        }
        JsonElement element = json.get(key);
        if (element == null || (element instanceof JsonNull)) {
            return null;
        }
        // A primitive value is treated as serialized JSON and parsed
        return element instanceof JsonPrimitive ? gson.parse(element.getAsString()) : element;
    }

    public static String getString(JsonObject json, String key, String defaultValue) {
        JsonElement element = json.get(key);
        // Numbers and booleans also come back in string form, such as 5 as "5"; objects and arrays
        // give the default.
        return (element == null || !(element instanceof JsonPrimitive)) ? defaultValue : element.getAsString();
    }

    public static int getInt(JsonObject json, String key, int defaultValue) {
        JsonElement element = json.get(key);
        if (element == null || !(element instanceof JsonPrimitive)) {
            return defaultValue;
        }
        // A string such as "5" is not a number primitive, so it gives the default.
        if (((JsonPrimitive) element).isNumber()) {
            return element.getAsInt();
        }
        return defaultValue;
    }

    public static long getLong(JsonObject json, String key) {
        long ret = 0;
        JsonElement element = json.get(key);
        if (element != null) {
            JsonElement element2 = element;
            // A missing key, a non-primitive or a non-number all give 0, which cannot be told
            // apart from a stored 0.
            ret = element2 instanceof JsonPrimitive ? ((JsonPrimitive) element2).isNumber() ? element.getAsLong() : 0 : 0;
        }
        return ret;
    }

    public static boolean getBoolean(JsonObject json, String key, boolean defaultValue) {
        JsonElement element = json.get(key);
        // Only a true boolean primitive counts; the string "true" gives the default.
        return (element == null || !(element instanceof JsonPrimitive)) ? defaultValue : ((JsonPrimitive) element).isBoolean() ? element.getAsBoolean() : defaultValue;
    }

    public static double getDouble(JsonObject json, String key) {
        JsonElement element = json.get(key);
        // -1.0 stands for missing, non-primitive and non-number values, so a stored -1 looks the
        // same as absent.
        return element != null ? element instanceof JsonPrimitive ? ((JsonPrimitive) element).isNumber() ? element.getAsDouble() : -1.0d : -1.0d : -1.0d;
    }
}
