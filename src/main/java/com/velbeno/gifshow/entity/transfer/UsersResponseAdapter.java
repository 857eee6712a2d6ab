/*
 * Builds a UsersResponse from a JSON page of users. The cursor and the newest insert time are
 * copied only when present and not JSON null. The "users" array is read through the calling
 * context as a List<QUser>, so the user adapter registered there reads each user.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.model.response.UsersResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a page of users: the cursor, the insert time of the newest one, and the users through
 * the user deserializer. A page without "users" has an empty list.
 */
public final class UsersResponseAdapter implements JsonDeserializer<UsersResponse> {
    /**
     * Built once and reused; the TypeToken keeps the List's element type, which erasure would
     * otherwise drop.
     */
    private static final Type USER_LIST = new TypeToken<List<QUser>>() {
    }.getType();

    @Override
    public UsersResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Input that is not a JSON object, JSON null included, yields a null response instead of
        // an error.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        UsersResponse response = new UsersResponse();
        if (object.has("pcursor") && !object.get("pcursor").isJsonNull()) {
            response.mCursor = object.get("pcursor").getAsString();
        }
        if (object.has("latest_insert_time") && !object.get("latest_insert_time").isJsonNull()) {
            response.mLastInsertTime = object.get("latest_insert_time").getAsLong();
        }
        // A missing "users" value, or one that is not an array, gives a fresh empty list instead
        // of null.
        response.mUsers = object.has("users") && object.get("users").isJsonArray()
                ? context.deserialize(object.get("users"), USER_LIST) : new ArrayList<>();
        return response;
    }
}
