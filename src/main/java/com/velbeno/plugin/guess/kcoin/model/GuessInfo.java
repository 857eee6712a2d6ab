/*
 * Gson model for one guess: its status code, submit deadline, coin amount and the Paper holding
 * its questions, wrapped by GuessInfoResponse.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GuessInfo implements Serializable {
    private static final long serialVersionUID = -3440338396752390872L;

    @SerializedName("status")
    public int guessStatus;

    /**
     * The JSON key id is stored in a field named userId.
     */
    @SerializedName("id")
    public String userId;

    @SerializedName("submitDeadline")
    public long submitDeadline;

    @SerializedName("ksCoin")
    public long ksCoin;

    @SerializedName("paper")
    public Paper paper;

}
