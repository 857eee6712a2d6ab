package com.velbeno.gifshow.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * The model package's slot in GsonAdapters.ModelTypeAdapterFactory. No class here has a
 * hand-written adapter, so every type goes on to Gson's own adapters.
 */
public final class ModelAdapter implements TypeAdapterFactory {

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    return null;
  }
}
