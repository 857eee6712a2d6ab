/*
 * Response for getGuessStatus, listing the submitted options from the key mySubmit; the list stays
 * empty when the key is absent.
 */
package com.velbeno.plugin.guess.kcoin.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.plugin.guess.kcoin.model.SubmitOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuessStatusResponse implements Serializable {
    private static final long serialVersionUID = 2375131035995315251L;

    @SerializedName("mySubmit")
    public List<SubmitOption> mySubmit = new ArrayList<>();

}
