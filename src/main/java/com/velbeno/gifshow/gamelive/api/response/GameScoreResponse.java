/*
 * Reply that holds a single integer game score from the "score" key.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;

public final class GameScoreResponse {
    @SerializedName("score")
    public int mScore;
}
