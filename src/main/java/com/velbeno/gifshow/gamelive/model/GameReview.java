/*
 * Gson model of a game review; index, kind and pinned have no @SerializedName, so Gson matches
 * them by their field names and also writes them.
 */
package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;

public class GameReview {
    public int index;
    public int kind;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("score")
    public int score;
    @SerializedName("gameId")
    public String gameId;
    @SerializedName("userId")
    public String userId;
    @SerializedName("createTime")
    public long createTime;

    public boolean pinned;
}
