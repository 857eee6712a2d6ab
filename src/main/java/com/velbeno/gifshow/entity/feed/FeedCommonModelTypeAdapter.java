package com.velbeno.gifshow.entity.feed;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.smile.gifmaker.mvps.utils.DefaultSyncable;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Collections;

/**
 * Gson adapter for FeedCommonModel: its @SerializedName fields, read and written field by field; transient
 * and static fields are left out. Nested types go through gson's own adapters.
 */
public final class FeedCommonModelTypeAdapter extends TypeAdapter<FeedCommonModel> {
    public static final TypeToken<FeedCommonModel> TYPE_TOKEN = TypeToken.get(FeedCommonModel.class);
    /** The observable and sync helpers a model inherits are no part of its JSON. */
    private static final ExclusionStrategy MVPS_HELPERS = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getDeclaredClass() == DefaultObservable.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return clazz == DefaultObservable.class || clazz == DefaultSyncable.class;
        }
    };
    private final TypeAdapter<FeedCommonModel> mFieldsAdapter;

    public FeedCommonModelTypeAdapter(Gson gson) {
        ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap());
        Excluder excluder = Excluder.DEFAULT.withModifiers(Modifier.TRANSIENT, Modifier.STATIC)
                .withExclusionStrategy(MVPS_HELPERS, true, true);
        this.mFieldsAdapter = new ReflectiveTypeAdapterFactory(constructors, FieldNamingPolicy.IDENTITY, excluder,
                new JsonAdapterAnnotationTypeAdapterFactory(constructors)).create(gson, TYPE_TOKEN);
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
