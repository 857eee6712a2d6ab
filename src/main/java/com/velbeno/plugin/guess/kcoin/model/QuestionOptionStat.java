/*
 * Gson model of one option's vote count and vote rate within a question.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionOptionStat implements Serializable{
    private static final long serialVersionUID = 1764497680405378612L;

    @SerializedName("optionId")
    public String optionId;

    /**
     * The count arrives as a String while voteRate is a float, so arithmetic on it needs parsing
     * first.
     */
    @SerializedName("voteCount")
    public String voteCount;

    @SerializedName("voteRate")
    public float voteRate;

}
