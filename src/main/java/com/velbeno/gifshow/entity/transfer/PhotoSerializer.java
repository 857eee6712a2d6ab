/*
 * Gson serializer for QPhoto that writes only the wrapped feed entity. It passes the entity's
 * runtime class, so the context picks the adapter for that concrete feed type, and a photo with no
 * entity becomes JSON null.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velbeno.gifshow.entity.QPhoto;

import java.lang.reflect.Type;

/**
 * Writes a photo as its feed item, the form PhotoDeserializer reads.
 */
public final class PhotoSerializer implements JsonSerializer<QPhoto> {
    @Override
    public JsonElement serialize(QPhoto photo, Type typeOfSrc, JsonSerializationContext context) {
        if (photo.mEntity == null) {
            return JsonNull.INSTANCE;
        }
        return context.serialize(photo.mEntity, photo.mEntity.getClass());
    }
}
