/*
 * Gson model of the vote tally for one question, with one QuestionOptionStat per option.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OptionsStatistics implements Serializable{
    private static final long serialVersionUID = 3406619608599669887L;

    @SerializedName("questionNumber")
    public int questionNumber;

    /**
     * Defaults to an empty list, which stays in place when the JSON omits voteCounts.
     */
    @SerializedName("voteCounts")
    public List<QuestionOptionStat> voteCounts = new ArrayList<>();

}
