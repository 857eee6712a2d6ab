/*
 * Gson factory that returns a hand-written adapter for each of eight response classes and null for
 * every other type. Each adapter is built with the requesting Gson, so nested types inside a
 * response are resolved through that same Gson.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class ResponseTypeAdapterFactory implements TypeAdapterFactory {
  public ResponseTypeAdapterFactory() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    // The raw class is matched by identity, so only the exact classes get an adapter here. A
    // subclass of LoginUserResponse, for example, falls through to null.
    Class<? super T> raw = typeToken.getRawType();
    if (raw == LoginUserResponse.class) {
      return (TypeAdapter<T>) new LoginUserResponseTypeAdapter(gson);
    }
    if (raw == ShareInfoResponse.class) {
      return (TypeAdapter<T>) new ShareInfoResponseTypeAdapter(gson);
    }
    if (raw == PaymentConfigResponse.class) {
      return (TypeAdapter<T>) new PaymentConfigResponseTypeAdapter(gson);
    }
    if (raw == FreeTrafficDeviceInfoResponse.class) {
      return (TypeAdapter<T>) new FreeTrafficDeviceInfoResponseTypeAdapter(gson);
    }
    if (raw == ConfigResponse.class) {
      return (TypeAdapter<T>) new ConfigResponseTypeAdapter(gson);
    }
    if (raw == HomeFeedResponse.class) {
      return (TypeAdapter<T>) new HomeFeedResponseTypeAdapter(gson);
    }
    if (raw == GameVideoFeedResponse.class) {
      return (TypeAdapter<T>) new GameVideoFeedResponseTypeAdapter(gson);
    }
    if (raw == CheckResolutionResponse.class) {
      return (TypeAdapter<T>) new CheckResolutionResponseTypeAdapter(gson);
    }
    // Returning null tells Gson this factory does not handle the type, so Gson asks its next
    // registered factory.
    return null;
  }
}
