/*
 * Lets Gson read and write UserInfo through a field adapter that ModelFieldsAdapter builds once
 * per Gson instance, in the constructor. write and read only delegate to it, so any change in json
 * handling belongs in that adapter.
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
 * Gson adapter for UserInfo: its fields by their json names (see ModelFieldsAdapter).
 */
public final class UserInfoTypeAdapter extends TypeAdapter<UserInfo> {
    /**
     * Shared by every instance; it names the type the field adapter is built for.
     */
    public static final TypeToken<UserInfo> TYPE_TOKEN = TypeToken.get(UserInfo.class);
    private final TypeAdapter<UserInfo> mFieldsAdapter;

    public UserInfoTypeAdapter(Gson gson) {
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, UserInfo value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public UserInfo read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
