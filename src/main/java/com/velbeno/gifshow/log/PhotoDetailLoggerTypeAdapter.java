/*
 * Converts PhotoDetailLogger to and from JSON for Gson by handing both directions to one
 * field-mapping adapter that ModelFieldsAdapter builds once per Gson instance. No logic of its own
 * is added here, so the JSON shape is whatever that field adapter produces.
 */
package com.velbeno.gifshow.log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.velbeno.gifshow.entity.transfer.ModelFieldsAdapter;

import java.io.IOException;

/**
 * Gson adapter for PhotoDetailLogger: its fields by their json names (see ModelFieldsAdapter).
 */
public final class PhotoDetailLoggerTypeAdapter extends TypeAdapter<PhotoDetailLogger> {
    /**
     * Shared token for the logger class, so the created field adapter handles exactly
     * PhotoDetailLogger.
     */
    public static final TypeToken<PhotoDetailLogger> TYPE_TOKEN = TypeToken.get(PhotoDetailLogger.class);
    private final TypeAdapter<PhotoDetailLogger> mFieldsAdapter;

    public PhotoDetailLoggerTypeAdapter(Gson gson) {
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, PhotoDetailLogger value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public PhotoDetailLogger read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
