/*
 * Interest tag reply with two RecommendGameTag lists: the user's chosen tags under "interests" and
 * the recommended tags under "recos".
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;

import java.io.Serializable;
import java.util.List;

public class GameInterestTagResponse implements Serializable {

    private static final long serialVersionUID = 2526120639282447765L;
    @SerializedName("interests")
    public List<RecommendGameTag> mCustomGameTagList;

    @SerializedName("recos")
    public List<RecommendGameTag> mRecommendTagList;

}
