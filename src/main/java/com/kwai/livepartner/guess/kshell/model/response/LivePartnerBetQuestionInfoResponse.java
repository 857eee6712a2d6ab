/*
 * Response body wrapping a single question under the JSON key "question". The field stays null
 * when that key is absent.
 */
package com.kwai.livepartner.guess.kshell.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;

import java.io.Serializable;

public class LivePartnerBetQuestionInfoResponse implements Serializable {
    private static final long serialVersionUID = 3658077068477820433L;

    @SerializedName("question")
    public LivePartnerBetQuestion mLivePartnerBetQuestion;
}
