/*
 * Gson model of one submitted choice, the question number and chosen option id, listed in
 * GuessStatusResponse.mySubmit.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubmitOption implements Serializable {
    private static final long serialVersionUID = 5911735181922930107L;

    @SerializedName("questionNumber")
    public int questionNumber;

    @SerializedName("optionId")
    public String optionId;

}
