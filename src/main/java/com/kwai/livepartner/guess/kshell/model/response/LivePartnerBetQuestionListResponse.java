/*
 * Response body holding two question lists, author and common, plus an integer question limit.
 * Both lists start empty, so a response missing either key still yields a list that callers can
 * iterate.
 */
package com.kwai.livepartner.guess.kshell.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LivePartnerBetQuestionListResponse implements Serializable {
    private static final long serialVersionUID = -6972069870308984754L;

    @SerializedName("authorQuestions")
    public List<LivePartnerBetQuestion> mAuthorLivePartnerBetQuestions = new ArrayList<>();

    @SerializedName("commonQuestions")
    public List<LivePartnerBetQuestion> mCommonLivePartnerBetQuestions = new ArrayList<>();

    @SerializedName("questionLimit")
    public int questionLimit;
}
