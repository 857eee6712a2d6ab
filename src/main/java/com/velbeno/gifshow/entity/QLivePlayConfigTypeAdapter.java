/*
 * Gson reads and writes QLivePlayConfig through this adapter, which passes both directions
 * unchanged to one delegate that ModelFieldsAdapter.create builds in the constructor from the Gson
 * instance and TYPE_TOKEN.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.velbeno.gifshow.entity.transfer.ModelFieldsAdapter;

import java.io.IOException;

/**
 * Gson adapter for QLivePlayConfig: its fields by their json names (see ModelFieldsAdapter).
 */
public final class QLivePlayConfigTypeAdapter extends TypeAdapter<QLivePlayConfig> {
    /**
     * Built once when the class loads and shared by every instance of this adapter.
     */
    public static final TypeToken<QLivePlayConfig> TYPE_TOKEN = TypeToken.get(QLivePlayConfig.class);
    private final TypeAdapter<QLivePlayConfig> mFieldsAdapter;

    public QLivePlayConfigTypeAdapter(Gson gson) {
        // The delegate is built once per adapter instance and reused for every read and write.
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, QLivePlayConfig value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public QLivePlayConfig read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
