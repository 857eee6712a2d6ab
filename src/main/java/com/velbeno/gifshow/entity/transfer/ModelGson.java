package com.velbeno.gifshow.entity.transfer;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smile.gifmaker.mvps.utils.DefaultObservable;
import com.smile.gifmaker.mvps.utils.DefaultSyncable;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.List;

/**
 * The plain gson the model (de)serializers use for a model's own fields: the observable and sync
 * helpers a model inherits are left out, and so are lists of photos, which go through the
 * photo deserializer of the api gson instead.
 */
public final class ModelGson {
    public static final Gson PLAIN = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getDeclaredClass() == DefaultObservable.class
                    || field.getDeclaredClass() == QPhoto.class
                    || (field.getDeclaredClass() == List.class && field.getDeclaredType().toString().contains(QPhoto.class.getName()));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return clazz == DefaultObservable.class || clazz == DefaultSyncable.class;
        }
    }).create();

    private ModelGson() {
    }
}
