/*
 * Red packet luck reply: a list of RedPacketLuck records under "records" and a tips string under
 * "tips".
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.RedPacketLuck;

import java.io.Serializable;
import java.util.List;

public class RedPacketLuckResponse implements Serializable {

    private static final long serialVersionUID = 574012758363238895L;
    @SerializedName("records")
    public List<RedPacketLuck> mRedPacketLucks;

    @SerializedName("tips")
    public String mTips;
}
