/*
 * Gson-mapped reply that lists the user's chosen interest game tags from "interests", together
 * with the integer sent under "limit".
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;

import java.io.Serializable;
import java.util.List;

public class CustomGameRecommendResponse implements Serializable {
    @SerializedName("interests")
    public List<RecommendGameTag> mInterests;
    @SerializedName("limit")
    public int mLimit;
}
