package com.velbeno.gifshow.model.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Supplies the hand-written adapters of the config classes in this package; other classes here
 * go to Gson's own adapters.
 */
public final class SystemConfigAdapter implements TypeAdapterFactory {

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<? super T> raw = typeToken.getRawType();
    if (raw == SystemStatCommonPojo.class) {
      return (TypeAdapter<T>) new SystemStatCommonPojoTypeAdapter(gson);
    }
    if (raw == UserPrivacyPojo.class) {
      return (TypeAdapter<T>) new UserPrivacyPojoTypeAdapter(gson);
    }
    return null;
  }
}
