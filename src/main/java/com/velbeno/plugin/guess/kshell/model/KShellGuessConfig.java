package com.velbeno.plugin.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Bet limits: the smallest and largest bet and the preset amounts offered in the input.
 */
public class KShellGuessConfig implements Serializable {
    private static final long serialVersionUID = 8741170513725290342L;
    @SerializedName("minBetAmount")
    public long mMinBetAmount;
    @SerializedName("maxBetAmount")
    public long mMaxBetAmount;
    @SerializedName("betAmountLevels")
    public List<Integer> mBetAmountLevels;
}
