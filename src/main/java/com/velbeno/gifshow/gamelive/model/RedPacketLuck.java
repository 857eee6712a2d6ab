/*
 * Serializable Gson model holding the long "dou" value and the "user" object, with a fixed
 * serialVersionUID.
 */
package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.UserInfo;

import java.io.Serializable;

public class RedPacketLuck implements Serializable {

    private static final long serialVersionUID = -5222842520378003910L;

    @SerializedName("dou")
    public long mDou;

    @SerializedName("user")
    public UserInfo mUser;

}
