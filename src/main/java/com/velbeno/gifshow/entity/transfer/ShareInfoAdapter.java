package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velbeno.gifshow.entity.ShareInfo;

import java.lang.reflect.Type;

/**
 * Reads and writes a ShareInfo with the plain Gson, so the entity adapters registered for other types
 * don't apply inside it.
 */
public final class ShareInfoAdapter implements JsonDeserializer<ShareInfo>, JsonSerializer<ShareInfo> {

    @Override
    public ShareInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return json == null || !json.isJsonObject() ? null : ModelGson.PLAIN.fromJson(json, ShareInfo.class);
    }

    @Override
    public JsonElement serialize(ShareInfo src, Type typeOfSrc, JsonSerializationContext context) {
        return ModelGson.PLAIN.toJsonTree(src);
    }
}
