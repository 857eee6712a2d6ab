package com.velbeno.gifshow.entity.transfer;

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
import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.smile.gifmaker.mvps.utils.DefaultSyncable;

import java.lang.reflect.Modifier;
import java.util.Collections;

/**
 * Builds the adapter the model type adapters delegate to: a model's fields read and written by
 * their @SerializedName, transient and static fields and the inherited observable/sync helpers
 * left out, nested types through the given gson's own adapters.
 */
public final class ModelFieldsAdapter {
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

    private ModelFieldsAdapter() {
    }

    public static <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        ConstructorConstructor constructors = new ConstructorConstructor(Collections.emptyMap());
        Excluder excluder = Excluder.DEFAULT.withModifiers(Modifier.TRANSIENT, Modifier.STATIC)
                .withExclusionStrategy(MVPS_HELPERS, true, true);
        return new ReflectiveTypeAdapterFactory(constructors, FieldNamingPolicy.IDENTITY, excluder,
                new JsonAdapterAnnotationTypeAdapterFactory(constructors)).create(gson, type);
    }
}
