/*
 * Converts CheckResolutionResponse to and from json by handing both directions to one field
 * adapter, which the constructor builds from the given Gson and TYPE_TOKEN; read and write add
 * nothing of their own.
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
 * Gson adapter for CheckResolutionResponse: its fields by their json names (see ModelFieldsAdapter).
 */
public final class CheckResolutionResponseTypeAdapter extends TypeAdapter<CheckResolutionResponse> {
    public static final TypeToken<CheckResolutionResponse> TYPE_TOKEN = TypeToken.get(CheckResolutionResponse.class);
    /**
     * Made once per adapter instance and shared by read and write, so both use the same field
     * mapping.
     */
    private final TypeAdapter<CheckResolutionResponse> mFieldsAdapter;

    public CheckResolutionResponseTypeAdapter(Gson gson) {
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, CheckResolutionResponse value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public CheckResolutionResponse read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
