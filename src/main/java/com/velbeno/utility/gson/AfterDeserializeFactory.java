package com.velbeno.utility.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Wraps another factory's adapters so that each object read that implements
 * AfterDeserializeCallback has afterDeserialize() called once it is filled.
 */
public class AfterDeserializeFactory implements TypeAdapterFactory {

  private final TypeAdapterFactory mDelegate;

  public AfterDeserializeFactory(TypeAdapterFactory delegate) {
    mDelegate = delegate;
  }

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    TypeAdapter<T> delegateAdapter = mDelegate.create(gson, type);
    if (delegateAdapter == null) {
      // A model the delegate does not cover is still finished after Gson's own adapter fills it.
      if (!AfterDeserializeCallback.class.isAssignableFrom(type.getRawType())) {
        return null;
      }
      delegateAdapter = gson.getDelegateAdapter(this, type);
    }
    final TypeAdapter<T> adapter = delegateAdapter;
    return new TypeAdapter<T>() {
      @Override
      public void write(JsonWriter out, T value) throws IOException {
        adapter.write(out, value);
      }

      @Override
      public T read(JsonReader in) throws IOException {
        T value = adapter.read(in);
        if (value instanceof AfterDeserializeCallback) {
          ((AfterDeserializeCallback) value).afterDeserialize();
        }
        return value;
      }
    };
  }
}
