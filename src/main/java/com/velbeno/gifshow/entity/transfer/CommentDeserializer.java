/*
 * Gson deserializer for QComment. The plain Gson fills the comment's own fields, then the author
 * is attached separately through the context, so the user deserializer registered there runs. A
 * nested "user" object is used first; when there is none but author_id is present, the flat author
 * fields are first renamed into a new user-shaped object.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QUser;

import java.lang.reflect.Type;

/**
 * Reads a comment. Its author comes either as a "user" object or as the flat author fields of the
 * comment itself (author_id, author_name, headurl, headurls, user_sex).
 */
public final class CommentDeserializer implements JsonDeserializer<QComment> {

    @Override
    public QComment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        QComment comment = ModelGson.PLAIN.fromJson(object, QComment.class);
        // A "user" value that is not an object, such as null or a string, is ignored and the flat
        // author fields are tried instead.
        if (object.has("user") && object.get("user").isJsonObject()) {
            comment.mUser = context.deserialize(object.get("user"), QUser.class);
        } else if (object.has("author_id")) {
            // For example, {author_id: 5, author_name: "a"} becomes {user_id: 5, user_name: "a"};
            // keys that are absent are left out, so the user keeps its defaults for them.
            JsonObject author = new JsonObject();
            author.add("user_id", object.get("author_id"));
            copy(object, "author_name", author, "user_name");
            copy(object, "headurl", author, "headurl");
            copy(object, "headurls", author, "headurls");
            copy(object, "user_sex", author, "user_sex");
            comment.mUser = context.deserialize(author, QUser.class);
        }
        // With neither form present, mUser keeps whatever the plain Gson gave it.
        return comment;
    }

    private static void copy(JsonObject from, String fromKey, JsonObject to, String toKey) {
        if (from.has(fromKey)) {
            to.add(toKey, from.get(fromKey));
        }
    }
}
