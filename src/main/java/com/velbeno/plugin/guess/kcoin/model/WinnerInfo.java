/*
 * Gson model of one winner, pairing a SimpleUserInfo with the coin amount won, held as a long.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WinnerInfo implements Serializable {
    private static final long serialVersionUID = 6784100183292387320L;

    @SerializedName("userInfo")
    public SimpleUserInfo userInfo;

    @SerializedName("ksCoin")
    public long ksCoin;

}
