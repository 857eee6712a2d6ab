package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the server adds to a live room's play: the text the paid course's trial-end overlay shows.
 */
public class QLivePlayExtraInfo implements Serializable {
    private static final long serialVersionUID = 4620917383516220651L;

    @SerializedName("trialSubTitle")
    public String mTrialSubTitle;
}
