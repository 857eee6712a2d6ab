/*
 * Gson serializer for QComment. Plain Gson writes the comment's own fields, and the author is
 * added under "user" through the context, so the registered user adapters decide its form.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QUser;

import java.lang.reflect.Type;

/**
 * Writes a comment in the form CommentDeserializer reads, its author as a "user" object.
 */
public final class CommentSerializer implements JsonSerializer<QComment> {
    @Override
    public JsonElement serialize(QComment comment, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject object = ModelGson.PLAIN.toJsonTree(comment, QComment.class).getAsJsonObject();
        // A comment with no author gets no "user" key at all, not a null one.
        if (comment.mUser != null) {
            object.add("user", context.serialize(comment.mUser, QUser.class));
        }
        return object;
    }
}
