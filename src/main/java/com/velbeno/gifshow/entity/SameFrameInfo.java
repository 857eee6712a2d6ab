package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * Whether others may record side by side with a photo ("same frame"), as the author allowed.
 */
@Parcel
public class SameFrameInfo implements Serializable {
    private static final long serialVersionUID = 7310468834412016785L;

    @SerializedName("allowSameFrame")
    public boolean mAllowSameFrame;

    @SerializedName("availableDepth")
    public int mAvailableDepth;

    public boolean canShowSameFrameOperation() {
        return this.mAllowSameFrame && this.mAvailableDepth > 0;
    }
}
