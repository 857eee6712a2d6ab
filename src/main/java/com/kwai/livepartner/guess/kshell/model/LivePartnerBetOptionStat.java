/*
 * Gson model for one option's live statistics: the option itself, its odds, a numeric amount and a
 * display string for that amount.
 */
package com.kwai.livepartner.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LivePartnerBetOptionStat implements Serializable {
    private static final long serialVersionUID = 2768751272041716701L;

    @SerializedName(value = "option")
    public LivePartnerBetOption mLivePartnerBetOption;

    @SerializedName(value = "odds")
    public float optionOdds;

    @SerializedName(value = "amount")
    public int optionAmount;

    /**
     * Kept as a ready-made string beside the integer amount, so any formatting comes from the
     * server.
     */
    @SerializedName(value = "displayAmount")
    public String optionDisplayAmount;
}
