/*
 * Gson type adapter for VideoImageModel that passes both reading and writing to one field-by-field
 * adapter. That adapter is built once, in the constructor, from the given Gson and the class's
 * type token, and the class keeps no other state.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.velbeno.gifshow.entity.transfer.ModelFieldsAdapter;

import java.io.IOException;

/**
 * Gson adapter for VideoImageModel: its fields by their json names (see ModelFieldsAdapter).
 */
public final class VideoImageModelTypeAdapter extends TypeAdapter<VideoImageModel> {
    public static final TypeToken<VideoImageModel> TYPE_TOKEN = TypeToken.get(VideoImageModel.class);
    /**
     * Built from the Gson passed to the constructor, so nested types inside the model are read and
     * written with that Gson's own adapters.
     */
    private final TypeAdapter<VideoImageModel> mFieldsAdapter;

    public VideoImageModelTypeAdapter(Gson gson) {
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, VideoImageModel value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public VideoImageModel read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
