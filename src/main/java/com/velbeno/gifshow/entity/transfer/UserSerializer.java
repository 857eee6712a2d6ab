/*
 * Turns a QUser into JSON as ModelGson.PLAIN writes its fields, then adds a "photos" array when
 * the user has a photo list.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velbeno.gifshow.entity.QUser;

import java.lang.reflect.Type;

/**
 * Writes a user in the form UserDeserializer reads.
 */
public final class UserSerializer implements JsonSerializer<QUser> {
    @Override
    public JsonElement serialize(QUser user, Type typeOfSrc, JsonSerializationContext context) {
        // Going through the calling context here would come back to this serializer for the same
        // QUser, so the fields are written by PLAIN instead.
        JsonObject object = ModelGson.PLAIN.toJsonTree(user, QUser.class).getAsJsonObject();
        if (user.mPhotoList != null) {
            // The photo list goes through the context, so any adapters registered there for the
            // photo type apply.
            object.add("photos", context.serialize(user.mPhotoList));
        }
        return object;
    }
}
