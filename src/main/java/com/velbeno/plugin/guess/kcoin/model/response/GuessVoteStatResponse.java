/*
 * Response shared by submitOptions and getVoteSummary, holding one OptionsStatistics per question
 * from the key voteSummary, empty by default.
 */
package com.velbeno.plugin.guess.kcoin.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.plugin.guess.kcoin.model.OptionsStatistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuessVoteStatResponse implements Serializable {

    private static final long serialVersionUID = -3194327069168721958L;

    @SerializedName("voteSummary")
    public List<OptionsStatistics> voteSummary = new ArrayList<>();

}
