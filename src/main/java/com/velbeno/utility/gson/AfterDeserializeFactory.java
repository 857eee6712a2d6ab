package com.velbeno.utility.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Wraps another factory's adapters (or, for an AfterDeserializeCallback model it has none for, the
 * next factory's) so that each object read that implements AfterDeserializeCallback has
 * afterDeserialize() called once it is filled.
 */
public class AfterDeserializeFactory implements TypeAdapterFactory {

  private final TypeAdapterFactory mDelegate;

  public AfterDeserializeFactory(TypeAdapterFactory delegate) {
    mDelegate = delegate;
  }

  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    TypeAdapter<T> delegateAdapter = mDelegate.create(gson, type);
    // A callback model the delegate has no adapter for is read by the next factory in line.
    if (delegateAdapter == null && AfterDeserializeCallback.class.isAssignableFrom(type.getRawType())) {
      delegateAdapter = gson.getDelegateAdapter(this, type);
    }
    final TypeAdapter<T> adapter = delegateAdapter;
    if (adapter == null) {
      return null;
    }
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
