/*
 * Background task that fills a LongVideoProgressCache from shared preferences. It parses the
 * stored JSON array of [photoId, playedTime] pairs into a bounded map, then publishes the map and
 * sets loaded.
 */
package com.velbeno.gifshow.detail;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.gifshow.GifshowApplication;

import java.util.LinkedHashMap;
import java.util.Map;

final class ProgressCacheLoader implements Runnable {

    private final LongVideoProgressCache progressStore;

    ProgressCacheLoader(LongVideoProgressCache pc) {
        progressStore = pc;
    }

    @Override
    public final void run() {
        LongVideoProgressCache progressStore = this.progressStore;
        // access-ordered map that keeps at most 20000 entries
        LinkedHashMap<String, Long> progressMap = new LinkedHashMap<String, Long>(8, 0.75f, true) {

            @Override
            protected final boolean removeEldestEntry(Map.Entry eldest) {
                // Each put past 20000 entries evicts the least recently accessed one.
                return size() > 20000;
            }
        };

        SharedPreferences sharedPreferences = GifshowApplication.getAppContext().getSharedPreferences("detail_long_video_pref", Context.MODE_PRIVATE);
        String savedPlayedTimeJson = sharedPreferences.getString("long_video_progress_key", null);

        // With no stored value the cache still becomes ready, with an empty map.
        if (savedPlayedTimeJson != null) {
            for (com.google.gson.JsonElement tmpPlayedTimeElement : new com.google.gson.JsonParser().parse(savedPlayedTimeJson).getAsJsonArray()) {
                String photoId = tmpPlayedTimeElement.getAsJsonArray().get(0).getAsString();
                long playedTime = tmpPlayedTimeElement.getAsJsonArray().get(1).getAsLong();
                progressMap.put(photoId, playedTime);
            }
        }

        // The map is assigned before the volatile loaded flag, so a thread that sees loaded true
        // also sees the map.
        progressStore.progressMap = progressMap;
        progressStore.loaded = true;
    }
}
