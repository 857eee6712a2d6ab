/*
 * Gson fills the public fields from the JSON keys named in the annotations, and isNotifyEnabled
 * reads the numeric status as an on/off flag.
 */
package com.velbeno.gifshow.settings.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A followed streamer in the live-notice list and whether their start-of-live notice is on.
 */
public class LiveConfigTypes implements Serializable {
    private static final long serialVersionUID = 6603016337851226093L;

    @SerializedName("userId")
    public String userId;

    @SerializedName("userName")
    public String userName;

    @SerializedName("headUrl")
    public String avatar;

    @SerializedName("fansCount")
    public String followCount;

    @SerializedName("living")
    public boolean living;

    @SerializedName("status")
    public int notifyStatus;

    public boolean isNotifyEnabled() {
        // Only 1 counts as on. A status of 0, any other number, or a missing key all read as off,
        // because Gson leaves a missing int at 0.
        return notifyStatus == 1;
    }
}
