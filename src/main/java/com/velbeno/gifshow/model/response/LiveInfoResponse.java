package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;

import java.io.Serializable;

/**
 * Whether a user is live now, and their live stream when they are.
 */
public class LiveInfoResponse implements Serializable {
    private static final long serialVersionUID = -6185063429961245604L;

    @SerializedName("isLive")
    public boolean mIsLive;

    @SerializedName("liveStream")
    public QPhoto mPhoto;
}
