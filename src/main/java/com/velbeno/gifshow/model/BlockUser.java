package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QUser;

import java.io.Serializable;

/**
 * A user blocked from a live room, who blocked them and when.
 */
public class BlockUser implements Serializable {
    private static final long serialVersionUID = -3560215802457745160L;

    @SerializedName("blockedUser")
    public QUser mBlockedUser;

    @SerializedName("operator")
    public QUser mAdmin;

    @SerializedName("blockedTime")
    public long mBlockedTime;
}
