package com.velbeno.plugin.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the user bet on one option: the shells and that amount as display text.
 */
public class UserBetOption implements Serializable {
    private static final long serialVersionUID = 3387125405916628032L;
    @SerializedName("option")
    public Option mOption;
    @SerializedName("amount")
    public long mAmount;
    @SerializedName("displayAmount")
    public String mDisplayAmount;
}
