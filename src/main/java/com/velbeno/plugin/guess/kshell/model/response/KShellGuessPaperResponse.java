package com.velbeno.plugin.guess.kshell.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.plugin.guess.kshell.model.BetsQuestion;
import com.velbeno.plugin.guess.kshell.model.KShellGuessConfig;
import com.velbeno.plugin.guess.kshell.model.UserBet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The stream's guess paper: its questions, the user's bets, the user's shells and the server
 * time. mConfig is filled in on the client from the cached or fetched bet limits.
 */
public class KShellGuessPaperResponse implements Serializable {
    private static final long serialVersionUID = 2218601127355437613L;
    @SerializedName("bets")
    public List<BetsQuestion> mBets = new ArrayList<>();
    @SerializedName("userBets")
    public List<UserBet> mUserBets = new ArrayList<>();
    @SerializedName("totalKshell")
    public long mTotalKShell;
    @SerializedName("serverTime")
    public long mServerTime;
    public transient KShellGuessConfig mConfig;
}
