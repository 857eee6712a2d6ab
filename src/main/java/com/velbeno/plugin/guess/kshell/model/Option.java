package com.velbeno.plugin.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One answer of a bet question: its id (what bets and results refer to) and its text.
 */
public class Option implements Serializable {
    private static final long serialVersionUID = -2469512734904712873L;
    @SerializedName("optionId")
    public String mOptionId;
    @SerializedName("content")
    public String mContent;
}
