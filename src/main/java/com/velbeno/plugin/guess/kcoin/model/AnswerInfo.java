/*
 * Gson model pairing a question number with an option id, used in GuessAnswerAndAwardResponse to
 * give the correct option for each question.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AnswerInfo implements Serializable {
    private static final long serialVersionUID = -5003302736010266857L;
    @SerializedName("questionNumber")
    public int questionNumber;
    @SerializedName("optionId")
    public String optionId;
}
