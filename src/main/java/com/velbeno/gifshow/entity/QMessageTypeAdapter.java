/*
 * Gson reads and writes QMessage through this adapter, which passes both directions unchanged to
 * one delegate that ModelFieldsAdapter.create builds in the constructor from the Gson instance and
 * TYPE_TOKEN.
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
 * Gson adapter for QMessage: its fields by their json names (see ModelFieldsAdapter).
 */
public final class QMessageTypeAdapter extends TypeAdapter<QMessage> {
    /**
     * Built once when the class loads and shared by every instance of this adapter.
     */
    public static final TypeToken<QMessage> TYPE_TOKEN = TypeToken.get(QMessage.class);
    private final TypeAdapter<QMessage> mFieldsAdapter;

    public QMessageTypeAdapter(Gson gson) {
        // The delegate is built once per adapter instance and reused for every read and write.
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, QMessage value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public QMessage read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
