package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The activity pendant a live room shows (a picture linking to a page); the live-ended screen
 * receives it as the "pendant_after_live" argument.
 */
public class LivePendant implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("pictureUrl")
    public String mPictureUrl;

    @SerializedName("jumpUrl")
    public String mJumpUrl;
}
