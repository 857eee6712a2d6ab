/*
 * Gson factory that supplies PhotoDetailLoggerTypeAdapter for exactly PhotoDetailLogger.
 * Subclasses and all other types get null, so Gson falls back to its other factories.
 */
package com.velbeno.gifshow.log;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public final class PhotoDetailLoggerAdapterFactory implements TypeAdapterFactory {

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {

    if (type.getRawType() == PhotoDetailLogger.class) {
      return (TypeAdapter<T>) new PhotoDetailLoggerTypeAdapter(gson);
    }
    return null;
  }
}
