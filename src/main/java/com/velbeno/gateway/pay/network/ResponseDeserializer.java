/*
 * Gson deserializer for PayResponse. It reads code and msg from the top-level object and then
 * decodes the payload into the type argument of PayResponse.
 */
package com.velbeno.gateway.pay.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velbeno.gateway.pay.response.PayResponse;
import com.velbeno.gateway.pay.utils.PayUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ResponseDeserializer implements JsonDeserializer<Object> {

  @Override
  public Object deserialize(final JsonElement json,
                            Type typeOfT,
                            JsonDeserializationContext context) {
    JsonObject jsonObject = json.getAsJsonObject();
    String code = PayUtils.getString(jsonObject, "code", "");
    String msg = PayUtils.getString(jsonObject, "msg", "");
    // typeOfT must be parameterized. For example, PayResponse<GatewayPayConfigResponse> yields
    // GatewayPayConfigResponse, while a raw PayResponse would throw ClassCastException here.
    Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
    Object data;
    if (type == String.class) {
      // For String data, the payload is the whole JSON text, including code and msg.
      data = json.toString();
    } else {
      // Decodes the whole object rather than a nested field, so the payload fields sit at the top
      // level next to code and msg.
      data = context.deserialize(jsonObject, type);
    }

    return new PayResponse<>(code, msg, data);
  }
}
