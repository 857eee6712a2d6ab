/*
 * Serializes and parses LoginUserResponse by handing both directions to one fields adapter that
 * ModelFieldsAdapter.create builds from the given Gson; write and read add nothing of their own.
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
 * Gson adapter for LoginUserResponse: its fields by their json names (see ModelFieldsAdapter).
 */
public final class LoginUserResponseTypeAdapter extends TypeAdapter<LoginUserResponse> {
    public static final TypeToken<LoginUserResponse> TYPE_TOKEN = TypeToken.get(LoginUserResponse.class);
    private final TypeAdapter<LoginUserResponse> mFieldsAdapter;

    /**
     * The fields adapter is built once here and reused for every read and write through this
     * instance.
     */
    public LoginUserResponseTypeAdapter(Gson gson) {
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, LoginUserResponse value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public LoginUserResponse read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
