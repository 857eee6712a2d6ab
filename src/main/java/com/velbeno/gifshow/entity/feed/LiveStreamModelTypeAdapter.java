/*
 * Converts LiveStreamModel to and from JSON by hand, field by field, without reflection. write
 * emits a fixed set of six keys, writing JSON null for any absent reference field, while read
 * accepts the keys in any order, ignores unknown ones and leaves missing fields at the values a
 * new LiveStreamModel starts with. Cover widgets go through a list adapter built in the
 * constructor from Gson's adapter for LiveCoverWidgetModel, so that element type follows however
 * the given Gson is configured.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;
import java.util.List;

public final class LiveStreamModelTypeAdapter extends TypeAdapter<LiveStreamModel> {
    public static final TypeToken<LiveStreamModel> LIVE_STREAM_MODEL_TOKEN = TypeToken.get(LiveStreamModel.class);
    private final TypeAdapter<LiveCoverWidgetModel> coverWidgetAdapter;
    private final TypeAdapter<List<LiveCoverWidgetModel>> coverWidgetListAdapter;
    private final Gson gson;

    public LiveStreamModelTypeAdapter(Gson gson) {
        this.gson = gson;
        this.coverWidgetAdapter = gson.getAdapter(TypeToken.get(LiveCoverWidgetModel.class));
        // Wraps the element adapter in a list adapter; the instantiator supplies the list instance
        // that read fills.
        this.coverWidgetListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(this.coverWidgetAdapter, new KnownTypeAdapters.ListInstantiator<>());
    }

    @Override
    public final void write(JsonWriter writer, LiveStreamModel value) throws IOException {
        LiveStreamModel model = value;
        if (model == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("liveStreamId");
        if (model.mLiveStreamId != null) {
            TypeAdapters.STRING.write(writer, model.mLiveStreamId);
        } else {
            writer.nullValue();
        }
        // redPack and liveBizType are primitives, so they are always written and never as null.
        writer.name("redPack");
        writer.value(model.mRedPack);
        writer.name("liveBizType");
        writer.value(model.mLiveBizType);
        writer.name("coverWidgets");
        if (model.mCoverWidgets != null) {
            this.coverWidgetListAdapter.write(writer, model.mCoverWidgets);
        } else {
            writer.nullValue();
        }
        // mScreenShotUrl travels under the key rtCoverUrl; read maps that key back to the same
        // field.
        writer.name("rtCoverUrl");
        if (model.mScreenShotUrl != null) {
            TypeAdapters.STRING.write(writer, model.mScreenShotUrl);
        } else {
            writer.nullValue();
        }
        writer.name("watchingCount");
        if (model.mWatchingCount != null) {
            TypeAdapters.STRING.write(writer, model.mWatchingCount);
        } else {
            writer.nullValue();
        }
        writer.endObject();
    }

    @Override
    public final LiveStreamModel read(JsonReader reader) throws IOException {
        LiveStreamModel model;
        if (JsonToken.NULL == reader.peek()) {
            reader.nextNull();
            return null;
        } else if (JsonToken.BEGIN_OBJECT != reader.peek()) {
            reader.skipValue();
            return null;
        } else {
            reader.beginObject();
            model = new LiveStreamModel();
            // If a key appears twice, the later value overwrites the earlier one.
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "liveStreamId":
                        model.mLiveStreamId = TypeAdapters.STRING.read(reader);
                        continue;
                    case "liveBizType":
                        // The field's current value on the newly built model is passed as the
                        // second argument to the stag reader.
                        model.mLiveBizType = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(reader, model.mLiveBizType);
                        continue;
                    case "redPack":
                        model.mRedPack = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(reader, model.mRedPack);
                        continue;
                    case "coverWidgets":
                        model.mCoverWidgets = this.coverWidgetListAdapter.read(reader);
                        continue;
                    case "rtCoverUrl":
                        model.mScreenShotUrl = TypeAdapters.STRING.read(reader);
                        continue;
                    case "watchingCount":
                        model.mWatchingCount = TypeAdapters.STRING.read(reader);
                        continue;
                    default:
                        // Unknown keys are skipped whole, including nested objects and arrays, so
                        // extra fields do not break parsing.
                        reader.skipValue();
                        continue;
                }
            }
            reader.endObject();
        }
        return model;
    }
}
