/*
 * Gives Gson hand-written type adapters for five entity classes, chosen by the exact raw type of
 * the requested token, and declines every other type.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class EntityTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Types are compared with ==, so a subclass of a listed class gets no adapter here. Each
        // call builds a new adapter around the Gson instance passed in.
        Class<? super T> rawType = typeToken.getRawType();
        if (rawType == QLivePlayConfig.class) {
            return (TypeAdapter<T>) new QLivePlayConfigTypeAdapter(gson);
        } else if (rawType == QMessage.class) {
            return (TypeAdapter<T>) new QMessageTypeAdapter(gson);
        } else if (rawType == QLivePushEndInfo.class) {
            return (TypeAdapter<T>) new QLivePushEndInfoTypeAdapter(gson);
        } else if (rawType == UserInfo.class) {
            return (TypeAdapter<T>) new UserInfoTypeAdapter(gson);
        } else if (rawType == UserProfile.class) {
            return (TypeAdapter<T>) new UserProfileTypeAdapter(gson);
        } else {
            // Returning null tells Gson that this factory does not handle the type, so Gson tries
            // its other factories.
            return null;
        }
    }
}
