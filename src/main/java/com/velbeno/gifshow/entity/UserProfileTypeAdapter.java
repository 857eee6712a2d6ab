/*
 * Serializes and parses UserProfile with Gson by handing every read and write to one fields
 * adapter. ModelFieldsAdapter builds that adapter in the constructor from the given Gson and the
 * UserProfile type token, so the Gson must be configured before this adapter is created.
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
 * Gson adapter for UserProfile: its fields by their json names (see ModelFieldsAdapter).
 */
public final class UserProfileTypeAdapter extends TypeAdapter<UserProfile> {
    public static final TypeToken<UserProfile> TYPE_TOKEN = TypeToken.get(UserProfile.class);
    private final TypeAdapter<UserProfile> mFieldsAdapter;

    public UserProfileTypeAdapter(Gson gson) {
        // Built once per instance; write and read add no handling of their own.
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, UserProfile value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public UserProfile read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
