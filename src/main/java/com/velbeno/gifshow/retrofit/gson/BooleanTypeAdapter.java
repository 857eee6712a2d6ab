/*
 * Lets Gson read boolean fields leniently and write them with its standard boolean adapter.
 */
package com.velbeno.gifshow.retrofit.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/** Reads booleans that may also come as strings such as "0" or "1". */
public final class BooleanTypeAdapter extends TypeAdapter {
  @Override
  public final Object read(JsonReader reader) throws IOException {
    Boolean value;
    if (reader.peek() == JsonToken.NULL) {
      reader.nextNull();
      value = null;
    } else if (reader.peek() == JsonToken.STRING) {
      String s = reader.nextString();
      // Other strings go through parseBoolean: "TRUE" gives true, while "yes" or "2" give false.
      value = "0".equals(s) ? Boolean.valueOf(false)
          : "1".equals(s) ? Boolean.valueOf(true) : Boolean.valueOf(Boolean.parseBoolean(s));
    } else {
      // A number token here makes nextBoolean throw IllegalStateException.
      value = reader.nextBoolean();
    }
    return value;
  }

  @Override
  public final void write(JsonWriter writer, Object obj) throws IOException {
    // A null value is written as JSON null.
    TypeAdapters.BOOLEAN.write(writer, (Boolean) obj);
  }
}
