package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A group chat a photo can be shared to.
 */
public class GroupInfo implements Serializable {
    private static final long serialVersionUID = -8215011836624330377L;

    @SerializedName("groupId")
    public String mGroupId;

    @SerializedName("groupName")
    public String mGroupName;

    @SerializedName("topMembers")
    public String mTopMembers;
}
