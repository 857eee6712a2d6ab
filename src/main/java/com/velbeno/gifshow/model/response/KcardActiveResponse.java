package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The free traffic card activated: its kind, since when and for how long (ms), and the notes to show.
 */
public class KcardActiveResponse implements Serializable {
    private static final long serialVersionUID = 2665821904205715949L;

    @SerializedName("freeTrafficType")
    public String mFreeTrafficType;

    @SerializedName("createdTime")
    public long mCreatedTime;

    @SerializedName("duration")
    public long mDuration;

    @SerializedName("message")
    public FreeTrafficDeviceInfoResponse.PromptInfo mMessage;
}
