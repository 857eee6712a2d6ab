/*
 * Gson model for one answer choice: the JSON key "content" fills text, and the option id arrives
 * as a string.
 */
package com.kwai.livepartner.guess.kshell.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LivePartnerBetOption implements Serializable {
    private static final long serialVersionUID = 8619807989368235085L;
    @SerializedName("content")
    public String text;

    @SerializedName("optionId")
    public String optionId;
}
