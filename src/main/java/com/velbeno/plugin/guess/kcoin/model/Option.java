/*
 * Gson model for one answer choice, where optionId is the key used in submissions, correct answers
 * and vote statistics, and the JSON key body holds its text.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Option implements Serializable{
    private static final long serialVersionUID = -5813615571488547053L;

    @SerializedName("optionId")
    public String optionId;

    @SerializedName("body")
    public String optionContent;

    public String getOptionId() {
        return optionId;
    }

    public String getOptionContent() {
        return optionContent;
    }
}
