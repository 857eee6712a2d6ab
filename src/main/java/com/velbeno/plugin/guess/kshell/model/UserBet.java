package com.velbeno.plugin.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's bets on one question (mBetId names the question).
 */
public class UserBet implements Serializable {
    private static final long serialVersionUID = -1836637744093457066L;
    @SerializedName("betId")
    public String mBetId;
    @SerializedName("userBetOptions")
    public List<UserBetOption> mUserBetOptions = new ArrayList<>();
}
