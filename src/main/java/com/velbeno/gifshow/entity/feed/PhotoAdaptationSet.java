/*
 * Holds a Gson-mapped object with an adaptation id, a duration carried as a string, and a list of
 * PhotoRepresentation entries; it is Serializable for Java serialization.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The qualities one video is offered in.
 */
public class PhotoAdaptationSet implements Serializable {
    private static final long serialVersionUID = 4405137417453357010L;

    @SerializedName("adaptationId")
    public long mAdaptationId;

    @SerializedName("duration")
    public String mDuration;

    @SerializedName("representation")
    public List<PhotoRepresentation> mRepresentation;
}
