/*
 * Gson model of a question paper: id, title, status, coin amount, owner user id and the list of
 * Question objects.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Paper implements Serializable {

    private static final long serialVersionUID = -2472459569340321223L;

    @SerializedName("ksCoin")
    public long ksCoin;

    @SerializedName("id")
    public String paperId;

    /**
     * Read from the server separately from questions, so nothing here keeps it equal to
     * questions.size().
     */
    @SerializedName("questionCount")
    public int questionCount;

    /**
     * Empty by default, so a paper without a questions key iterates nothing instead of hitting
     * null.
     */
    @SerializedName("questions")
    public List<Question> questions = new ArrayList<>();

    @SerializedName("status")
    public int paperStatus;

    @SerializedName("title")
    public String paperTitle;

    @SerializedName("userId")
    public String userId;
}
