/*
 * Gson serializer that refuses to turn any object into JSON by always throwing a RuntimeException.
 */
package com.velbeno.retrofit.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ResponseJsonSerializer implements JsonSerializer<Object> {
    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        throw new RuntimeException("Response can't to json");
    }
}
