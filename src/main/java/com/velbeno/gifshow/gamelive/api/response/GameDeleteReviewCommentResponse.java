/*
 * Reply to deleting a game review comment, holding the result code and the id of the affected
 * comment.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameDeleteReviewCommentResponse implements Serializable {
    private static final long serialVersionUID = 9023906802631518116L;
    @SerializedName("result")
    public int mResult;
    @SerializedName("commentId")
    public String mCommentId;
}
