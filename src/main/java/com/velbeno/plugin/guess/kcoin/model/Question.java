/*
 * Gson model of one question: its number, title, status and list of Option choices.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable {

    private static final long serialVersionUID = 4616444846814744592L;

    @SerializedName("questionNumber")
    public int questionNumber;

    @SerializedName("option")
    public List<Option> options = new ArrayList<>();

    @SerializedName("title")
    public String questionTitle;

    @SerializedName("status")
    public int questionStatus;

    /**
     * Reads by position, so the list needs at least one option; an empty list throws
     * IndexOutOfBoundsException.
     */
    public String getFirstOptionContent() {
        return options.get(0).getOptionContent();
    }

    /**
     * Needs at least two options; with only one it throws IndexOutOfBoundsException, and any third
     * option is not reached by these helpers.
     */
    public String getSecondOptionContent() {
        return options.get(1).getOptionContent();
    }
}
