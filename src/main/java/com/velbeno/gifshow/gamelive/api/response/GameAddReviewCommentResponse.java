/*
 * Reply to adding a comment on a game review: a result code, the new comment's id, and the
 * creation time read from "timestamp".
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameAddReviewCommentResponse implements Serializable {
    private static final long serialVersionUID = -5516592815695671693L;
    @SerializedName("result")
    public int mResult;
    @SerializedName("commentId")
    public String mCommentId;
    @SerializedName("timestamp")
    public long mCreated;
}
