package com.velbeno.gifshow.entity.transfer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.BaseFeed;
import com.velbeno.gifshow.entity.feed.ImageFeed;
import com.velbeno.gifshow.entity.feed.LiveStreamFeed;
import com.velbeno.gifshow.entity.feed.VideoFeed;

import java.lang.reflect.Type;

/**
 * Reads one item of a feed list into a QPhoto: a live stream when it names a live stream, an
 * image when it carries pictures, a video otherwise.
 */
public final class PhotoDeserializer implements JsonDeserializer<QPhoto> {

    @Override
    public QPhoto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        BaseFeed feed = context.deserialize(json, feedClass(json.getAsJsonObject()));
        return feed == null ? null : new QPhoto(feed);
    }

    static Class<? extends BaseFeed> feedClass(JsonObject object) {
        if (object.has("liveStreamId")) {
            return LiveStreamFeed.class;
        }
        if (object.has("atlas") || object.has("single")) {
            return ImageFeed.class;
        }
        return VideoFeed.class;
    }
}
