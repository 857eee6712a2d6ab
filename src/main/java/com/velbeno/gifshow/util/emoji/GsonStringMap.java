/*
 * Holds a string-to-string map that Gson parses once, when the class is first loaded.
 */
package com.velbeno.gifshow.util.emoji;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class GsonStringMap {
    /**
     * The anonymous TypeToken subclass passes Gson the full Map<String, String> type.
     */
    public static final Map<String, String> parsedMap = (Map) new Gson().fromJson("", new TypeToken<Map<String, String>>() {
    }.getType());
}
