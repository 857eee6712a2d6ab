/*
 * Response for getGuessInfo: a result code plus the GuessInfo read from the JSON key guess, which
 * stays null if that key is absent.
 */
package com.velbeno.plugin.guess.kcoin.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.plugin.guess.kcoin.model.GuessInfo;

import java.io.Serializable;

public class GuessInfoResponse implements Serializable {

    private static final long serialVersionUID = -9178990981318200944L;

    @SerializedName("result")
    public int result;

    @SerializedName("guess")
    public GuessInfo guessInfo;

}
