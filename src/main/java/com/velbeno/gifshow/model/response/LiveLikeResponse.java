package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether a like in a live room was posted to the room's feed.
 */
public class LiveLikeResponse implements Serializable {
    private static final long serialVersionUID = 7005315695040290476L;

    @SerializedName("feedPosted")
    public boolean mFeedPosted;
}
