/*
 * Gson model of the winner list: a release time, the winners, and a message read from the key
 * winnersTruncatedMessage.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WinnersInfo implements Serializable {
    private static final long serialVersionUID = 3995087095488174660L;

    @SerializedName("releaseTime")
    public long releaseTime;

    /**
     * Empty by default, so a response without a winners key yields no entries rather than null.
     */
    @SerializedName("winners")
    public List<WinnerInfo> winners = new ArrayList<>();

    @SerializedName("winnersTruncatedMessage")
    public String mWinnersTruncatedMessage;
}
