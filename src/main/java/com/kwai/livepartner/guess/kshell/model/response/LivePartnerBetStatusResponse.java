/*
 * Response body listing per-bet status entries under "bets" together with a paper id. The list
 * starts empty, so a response lacking "bets" still yields an iterable list.
 */
package com.kwai.livepartner.guess.kshell.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestionStat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivePartnerBetStatusResponse implements Serializable {
    private static final long serialVersionUID = 8237630673373665700L;

    @SerializedName("bets")
    public List<LivePartnerBetQuestionStat> betQuestionsStat = new ArrayList<>();

    @SerializedName("paperId")
    public String paperId;
}
