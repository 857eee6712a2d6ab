package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether the user may stream, as the status text LiveStreamStatus.parseFrom reads.
 */
public class LiveStreamStatusResponse implements Serializable {
    private static final long serialVersionUID = 3318839270815468371L;

    @SerializedName("status")
    public String mStatus;
}
