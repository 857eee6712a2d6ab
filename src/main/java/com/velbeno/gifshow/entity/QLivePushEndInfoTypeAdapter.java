/*
 * Gson reads and writes QLivePushEndInfo through this adapter, which passes both directions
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
 * Gson adapter for QLivePushEndInfo: its fields by their json names (see ModelFieldsAdapter).
 */
public final class QLivePushEndInfoTypeAdapter extends TypeAdapter<QLivePushEndInfo> {
    /**
     * Built once when the class loads and shared by every instance of this adapter.
     */
    public static final TypeToken<QLivePushEndInfo> TYPE_TOKEN = TypeToken.get(QLivePushEndInfo.class);
    private final TypeAdapter<QLivePushEndInfo> mFieldsAdapter;

    public QLivePushEndInfoTypeAdapter(Gson gson) {
        // The delegate is built once per adapter instance and reused for every read and write.
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, QLivePushEndInfo value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public QLivePushEndInfo read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
