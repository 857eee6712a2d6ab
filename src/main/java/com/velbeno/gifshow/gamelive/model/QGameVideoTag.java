package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class QGameVideoTag implements Serializable {

    /**
     * Fixed so Java-serialized copies stay readable; changing it makes older serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -1808165939811432876L;

    /**
     * Gson reads the JSON "gameId" into an int here, so a non-numeric or out-of-int-range value
     * fails parsing.
     */
    @SerializedName("gameId")
    public int mTagId;

    @SerializedName("shortName")
    public String mShortName;

    @SerializedName("name")
    public String mName;

}
