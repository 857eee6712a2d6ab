/*
 * Converts HomeFeedResponse to and from json through a single field adapter that the constructor
 * makes from the given Gson; read and write forward to it with no logic of their own.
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
 * Gson adapter for HomeFeedResponse: its fields by their json names (see ModelFieldsAdapter).
 */
public final class HomeFeedResponseTypeAdapter extends TypeAdapter<HomeFeedResponse> {
    public static final TypeToken<HomeFeedResponse> TYPE_TOKEN = TypeToken.get(HomeFeedResponse.class);
    /**
     * Final and set only in the constructor, so the adapter stays fixed for the life of the
     * instance.
     */
    private final TypeAdapter<HomeFeedResponse> mFieldsAdapter;

    public HomeFeedResponseTypeAdapter(Gson gson) {
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, HomeFeedResponse value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public HomeFeedResponse read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
