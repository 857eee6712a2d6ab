package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.velbeno.gifshow.model.response.TaoPassResponse;

import java.lang.reflect.Type;

/**
 * Reads a pass parse answer: its named fields by their json names; the whole object is kept as the
 * pass-through data for the page that opens it.
 */
public final class TaoPassDeserializer implements JsonDeserializer<TaoPassResponse> {
    @Override
    public TaoPassResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        TaoPassResponse response = ModelGson.PLAIN.fromJson(object, TaoPassResponse.class);
        response.mPassThroughData = object;
        return response;
    }
}
