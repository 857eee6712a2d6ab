/*
 * Converts FreeTrafficDeviceInfoResponse to and from json; the constructor builds one field
 * adapter from the given Gson and TYPE_TOKEN, and read and write both pass straight through to it.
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
 * Gson adapter for FreeTrafficDeviceInfoResponse: its fields by their json names (see ModelFieldsAdapter).
 */
public final class FreeTrafficDeviceInfoResponseTypeAdapter extends TypeAdapter<FreeTrafficDeviceInfoResponse> {
    /**
     * Static and final, so every instance builds its field adapter from the same token.
     */
    public static final TypeToken<FreeTrafficDeviceInfoResponse> TYPE_TOKEN = TypeToken.get(FreeTrafficDeviceInfoResponse.class);
    private final TypeAdapter<FreeTrafficDeviceInfoResponse> mFieldsAdapter;

    public FreeTrafficDeviceInfoResponseTypeAdapter(Gson gson) {
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, FreeTrafficDeviceInfoResponse value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    /**
     * Returns whatever the field adapter yields; an IOException from the reader reaches the caller
     * unchanged.
     */
    @Override
    public FreeTrafficDeviceInfoResponse read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
