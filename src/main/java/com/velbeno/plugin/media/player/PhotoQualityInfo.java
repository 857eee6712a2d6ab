/*
 * Gson model for one quality variant of a video, with bitrates, size, URL, host and key read from
 * same-named JSON fields.
 */
package com.velbeno.plugin.media.player;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.utility.UrlQueue;

public final class PhotoQualityInfo {
    @SerializedName("avgBitrate")
    public int avgBitrate;

    @SerializedName("maxBitrate")
    public int maxBitrate;

    @SerializedName("url")
    public String url;

    @SerializedName("height")
    public int height;

    @SerializedName("width")
    public int width;

    @SerializedName("host")
    public String host;

    @SerializedName("key")
    public String key;


    /**
     * Transient, so Gson neither reads nor writes it; it holds a queue of download host events.
     */
    public transient UrlQueue<DownloadHostEvent> sourceHolder;

}
