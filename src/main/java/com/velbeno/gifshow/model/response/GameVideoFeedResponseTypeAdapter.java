/*
 * Converts GameVideoFeedResponse to and from json by delegating to one field adapter, built in the
 * constructor from the given Gson and TYPE_TOKEN; neither read nor write changes the value on the
 * way.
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
 * Gson adapter for GameVideoFeedResponse: its fields by their json names (see ModelFieldsAdapter).
 */
public final class GameVideoFeedResponseTypeAdapter extends TypeAdapter<GameVideoFeedResponse> {
    public static final TypeToken<GameVideoFeedResponse> TYPE_TOKEN = TypeToken.get(GameVideoFeedResponse.class);
    private final TypeAdapter<GameVideoFeedResponse> mFieldsAdapter;

    public GameVideoFeedResponseTypeAdapter(Gson gson) {
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, GameVideoFeedResponse value) throws IOException {
        // Forwards the value untouched, null included, to the field adapter.
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public GameVideoFeedResponse read(JsonReader reader) throws IOException {
        // Returns the field adapter's result directly.
        return this.mFieldsAdapter.read(reader);
    }
}
