/*
 * Response body carrying only a question id, as a string, under the JSON key "questionId".
 */
package com.kwai.livepartner.guess.kshell.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LivePartnerBetQuestionOptionResponse implements Serializable {

    private static final long serialVersionUID = 1487043582038467990L;

    @SerializedName("questionId")
    public String questionId;
}
