/*
 * Serializes and parses FeedCommonModel with Gson by delegating each read and write to one
 * adapter. ModelFieldsAdapter builds that adapter in the constructor from the given Gson and the
 * FeedCommonModel type token, and this class adds no handling of its own.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.velbeno.gifshow.entity.transfer.ModelFieldsAdapter;

import java.io.IOException;

/**
 * Gson adapter for FeedCommonModel: its fields by their json names (see ModelFieldsAdapter).
 */
public final class FeedCommonModelTypeAdapter extends TypeAdapter<FeedCommonModel> {
    public static final TypeToken<FeedCommonModel> TYPE_TOKEN = TypeToken.get(FeedCommonModel.class);
    private final TypeAdapter<FeedCommonModel> mFieldsAdapter;

    public FeedCommonModelTypeAdapter(Gson gson) {
        // Built once here and reused for every later read and write.
        this.mFieldsAdapter = ModelFieldsAdapter.create(gson, TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter writer, FeedCommonModel value) throws IOException {
        this.mFieldsAdapter.write(writer, value);
    }

    @Override
    public FeedCommonModel read(JsonReader reader) throws IOException {
        return this.mFieldsAdapter.read(reader);
    }
}
