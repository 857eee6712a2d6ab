package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The bitrates an adaptive live stream is offered in.
 */
public class AdaptationSet implements Serializable {
    private static final long serialVersionUID = 2924301932771370361L;

    @SerializedName("gopDuration")
    public int mGopDuration;

    @SerializedName("representation")
    public List<AdaptationUrl> mRepresentation;
}
