/*
 * Reply to liking a game review; it carries only an integer result code.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameReviewLikeResponse implements Serializable {
    private static final long serialVersionUID = -3277991577221178383L;
    @SerializedName("result")
    public int mResult;
}
