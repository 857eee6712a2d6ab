/*
 * Deserializes a push message with a plain Gson into the class the host reports, then fills an
 * empty title or body from the push_notification object. That nested object may arrive as a JSON
 * object or as a string holding JSON, which optElement parses. A title or body that is already
 * non-empty is kept.
 */
package com.velbeno.gifshow.push.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.velbeno.gifshow.push.PushManager;

import java.lang.reflect.Type;

public class PushMessageDataDeserializer implements JsonDeserializer<PushMessageData> {
    private static final Gson GSON_PARSER = new Gson();
    private static final JsonParser JSON_PARSER = new JsonParser();

    @Override
    public PushMessageData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The cast requires the host's message class to be PushMessageData or a subclass.
        PushMessageData data = (PushMessageData) GSON_PARSER.fromJson(json, PushManager.Holder.getInstance().host.getMessageClass());
        if (TextUtils.isEmpty(data.mTitle) || TextUtils.isEmpty(data.mBody)) {
            // This cast requires the payload to be a JSON object.
            JsonObject jsonObject = (JsonObject) json;
            // An mPushContent already set by Gson is kept; the key is read only when present and
            // not JSON null.
            if (data.mPushContent == null && hasValue(jsonObject, PushMessageData.PUSH_CONTENT)) {
                data.mPushContent = GSON_PARSER.fromJson(optElement(jsonObject, PushMessageData.PUSH_CONTENT), PushMessageData.Content.class);
            }
            // Example: {"title":"","push_notification":"{\"title\":\"Hi\"}"} parses the string,
            // giving mPushContent.mTitle "Hi", so mTitle becomes "Hi".
            if (TextUtils.isEmpty(data.mTitle) && data.mPushContent != null) {
                data.mTitle = data.mPushContent.mTitle;
            }
            if (TextUtils.isEmpty(data.mBody) && data.mPushContent != null) {
                data.mBody = data.mPushContent.mBody;
            }
        }
        return data;
    }

    private static boolean hasValue(JsonObject jsonObject, String propertyName) {
        return jsonObject.has(propertyName) && !(jsonObject.get(propertyName) instanceof JsonNull);
    }

    private static JsonElement optElement(JsonObject jsonObject, String propertyName) {
        if (!jsonObject.has(propertyName)) {
            return null;
        }
        JsonElement element = jsonObject.get(propertyName);
        if (element instanceof JsonNull) {
            return null;
        }
        // A primitive value holds the object as a JSON string
        if (element instanceof JsonPrimitive) {
            // A string that is not valid JSON makes the parser throw out of deserialize.
            return JSON_PARSER.parse(element.getAsString());
        }
        return element;
    }
}
