package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.LiveTopUser;

import java.io.Serializable;
import java.util.List;

/**
 * The users who gave most in a live room.
 */
public class LiveTopUsersResponse implements Serializable {
    private static final long serialVersionUID = 4184364130189409420L;

    @SerializedName("topUsers")
    public List<LiveTopUser> mTopUsers;
}
