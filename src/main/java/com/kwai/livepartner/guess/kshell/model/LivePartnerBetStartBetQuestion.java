/*
 * Gson model naming the question a bet starts from, with its end time held as a long.
 */
package com.kwai.livepartner.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LivePartnerBetStartBetQuestion implements Serializable {
    private static final long serialVersionUID = 1347575318356089343L;

    @SerializedName("questionId")
    public String questionId;

    @SerializedName("endTime")
    public long endTime;
}
