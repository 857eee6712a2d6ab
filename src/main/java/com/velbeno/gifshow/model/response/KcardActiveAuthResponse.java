package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The go-ahead to activate the free traffic card, after the wait it names (ms).
 */
public class KcardActiveAuthResponse implements Serializable {
    private static final long serialVersionUID = 5931860617298360411L;

    @SerializedName("waitMs")
    public long mWaitMs;
}
