/*
 * Response for getAnswerAndAward: a result code, the correct option per question as AnswerInfo
 * entries from the key correctOptions, and the award from myAwardKsCoin.
 */
package com.velbeno.plugin.guess.kcoin.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.plugin.guess.kcoin.model.AnswerInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuessAnswerAndAwardResponse implements Serializable {
    private static final long serialVersionUID = -3375410189857894021L;

    @SerializedName("result")
    public int result;

    @SerializedName("correctOptions")
    public List<AnswerInfo> correctAnswers = new ArrayList<>();

    /**
     * Held as an int, unlike the long coin fields in Paper, GuessInfo and WinnerInfo.
     */
    @SerializedName("myAwardKsCoin")
    public int myAwardKsCoin;

}
