/*
 * Gson deserializer for QUser. Plain Gson fills the user's own fields but leaves lists of photos
 * out. A "photos" array is then read through the context as a list of QPhoto, so the registered
 * photo deserializer runs for each item.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Reads a user: its own fields by their json names, the photos it comes with through the photo
 * deserializer.
 */
public final class UserDeserializer implements JsonDeserializer<QUser> {
    /**
     * Keeps the full generic type, so the context deserializes each element as a QPhoto and not as
     * a map.
     */
    private static final Type PHOTO_LIST = new TypeToken<List<QPhoto>>() {
    }.getType();

    @Override
    public QUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        QUser user = ModelGson.PLAIN.fromJson(object, QUser.class);
        // A missing or non-array "photos" leaves mPhotoList as plain Gson left it.
        if (object.has("photos") && object.get("photos").isJsonArray()) {
            user.mPhotoList = context.deserialize(object.get("photos"), PHOTO_LIST);
        }
        return user;
    }
}
