/*
 * Gson model pairing a chosen option id with a bet id, both plain ints read from the JSON keys
 * shown.
 */
package com.kwai.livepartner.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LivePartnerBetAnswer implements Serializable {
    @SerializedName("optionId")
    public int optionId;
    @SerializedName("betId")
    public int betId;

    private static final long serialVersionUID = 4902891177397895900L;

}
