/*
 * Converts ConfigResponse to and from json through a single field adapter that the constructor
 * makes from the caller's Gson; read returns that adapter's result, and write forwards the value
 * unchanged.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.velbeno.gifshow.entity.transfer.ModelFieldsAdapter;

import java.io.IOException;

/**
 * Gson adapter for ConfigResponse: its fields by their json names (see ModelFieldsAdapter).
 */
public final class ConfigResponseTypeAdapter extends TypeAdapter<ConfigResponse> {
    public static final TypeToken<ConfigResponse> TYPE_TOKEN = TypeToken.get(ConfigResponse.class);
    private final TypeAdapter<ConfigResponse> mFieldsAdapter;

    /**
     * Must be given the Gson this adapter is used with, since the field adapter is made from it
     * here and never replaced.
     */
    public ConfigResponseTypeAdapter(Gson gson) {
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, ConfigResponse value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public ConfigResponse read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
