/*
 * Gson deserializer for QNotice. The plain Gson reads its own fields. The sending users, the photo
 * and the comment are each deserialized through the context, so the adapters registered for those
 * types run. afterDeserialize() is called only after all three are set.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QNotice;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;

import java.lang.reflect.Type;

/**
 * Reads a notice: its plain fields, then the users it comes from ("fromUsers"), its photo and its
 * comment through their own adapters, and last builds its display texts.
 */
public final class NoticeAdapter implements JsonDeserializer<QNotice> {

    @Override
    public QNotice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        // Plain Gson leaves out fields declared as QPhoto, so mPhoto is set only by the explicit
        // step below.
        QNotice notice = ModelGson.PLAIN.fromJson(object, QNotice.class);
        // Each nested part is read only when its key is present with the expected JSON shape;
        // otherwise the field keeps whatever plain Gson gave it.
        if (object.has("fromUsers") && object.get("fromUsers").isJsonArray()) {
            notice.mFromUsers = context.deserialize(object.get("fromUsers"), QUser[].class);
        }
        if (object.has("photo") && object.get("photo").isJsonObject()) {
            notice.mPhoto = context.deserialize(object.get("photo"), QPhoto.class);
        }
        if (object.has("comment") && object.get("comment").isJsonObject()) {
            notice.mComment = context.deserialize(object.get("comment"), QComment.class);
        }
        // Has to stay after the three nested reads so that it sees their results.
        notice.afterDeserialize();
        return notice;
    }
}
