package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QUser;

import java.io.Serializable;

/**
 * A user sent out of a live room, and who did it.
 */
public class KickUser implements Serializable {
    private static final long serialVersionUID = 7480183052961620493L;

    @SerializedName("kickedUser")
    public QUser mKickedUser;

    @SerializedName("operator")
    public QUser mAdmin;
}
