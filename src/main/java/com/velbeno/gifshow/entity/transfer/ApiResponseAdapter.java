/*
 * Gson deserializer that turns a server response object into an ApiResponse. Status, error text
 * and cache timings are read by their names. The payload is then deserialized from the same object
 * into the response's type argument through the context, so any adapter registered for that type
 * applies to it.
 */
package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.velbeno.retrofit.model.ApiResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the server's envelope: "result" (1 is success), "error_msg", "error_url", the cache policy
 * ("policyExpireMs", "nextRequestSleepMs"); the data's fields sit beside them in the same object,
 * so the data is read from the whole object.
 */
public final class ApiResponseAdapter implements JsonDeserializer<ApiResponse<?>> {

  @Override
  public ApiResponse<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
      throws JsonParseException {
    JsonObject object = json.getAsJsonObject();
    int code = getInt(object, "result");
    String message = getString(object, "error_msg");
    String detail = getString(object, "error_url");
    long cacheDurationMs = getLong(object, "policyExpireMs");
    long cacheDelayMs = getLong(object, "nextRequestSleepMs");
    // For ApiResponse<Foo> the data type is Foo. A raw ApiResponse has no type argument, so the
    // data falls back to Object and Gson builds a generic tree of maps and lists.
    Type dataType = typeOfT instanceof ParameterizedType
        ? ((ParameterizedType) typeOfT).getActualTypeArguments()[0] : Object.class;
    Object data = context.deserialize(object, dataType);
    return new ApiResponse<>(data, code, message, detail, cacheDurationMs, cacheDelayMs);
  }

  /**
   * A missing or JSON null field reads as 0, so a response with no "result" key gets code 0, not
   * 1; a value that is not a number makes getAsInt throw.
   */
  private static int getInt(JsonObject object, String name) {
    JsonElement element = object.get(name);
    return element == null || element.isJsonNull() ? 0 : element.getAsInt();
  }

  private static long getLong(JsonObject object, String name) {
    JsonElement element = object.get(name);
    return element == null || element.isJsonNull() ? 0L : element.getAsLong();
  }

  private static String getString(JsonObject object, String name) {
    JsonElement element = object.get(name);
    // A missing or null field gives null, not an empty string.
    return element == null || element.isJsonNull() ? null : element.getAsString();
  }
}
