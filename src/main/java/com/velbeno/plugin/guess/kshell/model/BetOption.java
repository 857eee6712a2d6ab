package com.velbeno.plugin.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An option of a question with its betting state: the odds, the shells bet on it and that
 * amount as display text.
 */
public class BetOption implements Serializable {
    private static final long serialVersionUID = 6154406214305237431L;
    @SerializedName("option")
    public Option mOption;
    @SerializedName("odds")
    public double mOptionOdds;
    @SerializedName("amount")
    public long mOptionAmount;
    @SerializedName("displayAmount")
    public String mDisplayAmount;
}
