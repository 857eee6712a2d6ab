/*
 * Red packet grab reply holding a single long amount read from the "dou" key.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GrabRedPacketResponse implements Serializable {
    private static final long serialVersionUID = 1513322829015192445L;
    @SerializedName("dou")
    public long mDou;
}
