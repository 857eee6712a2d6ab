/*
 * Gson serializer for TaoPassResponse that builds one flat JSON object. Every member of the stored
 * pass-through object is copied first, then result, title and webUrl are set from the fields, and
 * a null response becomes JSON null.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velbeno.gifshow.model.response.TaoPassResponse;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Writes a pass parse answer back as the object it was read from: the pass-through data's members,
 * then the named fields over them.
 */
public final class TaoPassSerializer implements JsonSerializer<TaoPassResponse> {
    @Override
    public JsonElement serialize(TaoPassResponse src, Type typeOfSrc, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject object = new JsonObject();
        // Pass-through data that is missing or is not a JSON object is skipped, which leaves only
        // the three named fields.
        if (src.mPassThroughData != null && src.mPassThroughData.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : src.mPassThroughData.getAsJsonObject().entrySet()) {
                object.add(entry.getKey(), entry.getValue());
            }
        }
        // These replace copied members of the same name, so the field values win; mPlaceholder is
        // written under "webUrl", and a null String field is written as JSON null.
        object.addProperty("result", src.mResult);
        object.addProperty("title", src.mTitle);
        object.addProperty("webUrl", src.mPlaceholder);
        return object;
    }
}
