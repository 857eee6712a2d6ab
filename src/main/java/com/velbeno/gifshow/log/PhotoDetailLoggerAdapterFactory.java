package com.velbeno.gifshow.log;

import com.google.gson.b.a;
import com.google.gson.e;
import com.google.gson.r;
import com.google.gson.s;

public final class PhotoDetailLoggerAdapterFactory implements s {

  @Override
  public <T> r<T> a(e gson, a<T> type) {

    // Only PhotoDetailLogger gets PhotoDetailLoggerTypeAdapter; every other type gets null.
    if (type.a == PhotoDetailLogger.class) {
      return (r<T>) new PhotoDetailLoggerTypeAdapter(gson);
    }
    return null;
  }
}
