package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.UserSimpleInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Profiles of message partners asked for in a batch (read by the api layer only).
 */
public class MessageUsersResponse implements Serializable {
    private static final long serialVersionUID = 159054591118L;

    @SerializedName("users")
    public List<UserSimpleInfo> mUsers;
}
