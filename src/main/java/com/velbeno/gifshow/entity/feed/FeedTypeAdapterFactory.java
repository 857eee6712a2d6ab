/*
 * Gson factory that hands out the hand-written adapters for three feed model classes, chosen by
 * exact raw class, so subclasses of those classes do not match.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class FeedTypeAdapterFactory implements TypeAdapterFactory {
    @Override // com.google.gson.TypeAdapterFactory
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> c = type.getRawType();
        if (c == VideoImageModel.class) {
            return (TypeAdapter<T>) new VideoImageModelTypeAdapter(gson);
        }
        if (c == LiveStreamModel.class) {
            return (TypeAdapter<T>) new LiveStreamModelTypeAdapter(gson);
        }
        if (c == FeedCommonModel.class) {
            return (TypeAdapter<T>) new FeedCommonModelTypeAdapter(gson);
        }
        // Returning null tells Gson this factory cannot handle the type, so Gson asks the next
        // factory.
        return null;
    }
}
