package com.velbeno.gateway.pay.network;

import com.google.gson.i;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.m;
import com.velbeno.gateway.pay.response.PayResponse;
import com.velbeno.gateway.pay.utils.PayUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ResponseDeserializer implements j {

  @Override
  public Object deserialize(final k json,
                            Type typeOfT,
                            i context) {
    m jsonObject = json.i();
    // A missing code or msg becomes "".
    String code = PayUtils.getString(jsonObject, "code", "");
    String msg = PayUtils.getString(jsonObject, "msg", "");
    // typeOfT must be parameterized, as in PayResponse<T>. A raw type fails this cast.
    Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
    Object data;
    if (type == String.class) {
      // String data gets the whole JSON text, code and msg included.
      data = json.toString();
    } else {
      // Data is read from the whole object, so its fields sit beside code and msg at top level.
      data = context.a(jsonObject, type);
    }

    return new PayResponse<>(code, msg, data);
  }
}
