/*
 * Gson model of a question with an id, a title and its options. The id defaults to "0" and the
 * list to an empty list, so a new instance has neither field null.
 */
package com.kwai.livepartner.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivePartnerBetQuestion implements Serializable {
    private static final long serialVersionUID = 1430071439822736007L;

    @SerializedName("questionId")
    public String questionId = "0";

    @SerializedName("title")
    public String title;

    @SerializedName("options")
    public List<LivePartnerBetOption> mLivePartnerBetOptions = new ArrayList<>();

    /**
     * Two questions are equal when their questionId strings match, whatever their titles or
     * options. Null or any other type falls back to Object identity, which yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LivePartnerBetQuestion) {
            LivePartnerBetQuestion question = (LivePartnerBetQuestion)obj;
            return questionId.equals(question.questionId);
        } else {
            return super.equals(obj);
        }
    }
}
