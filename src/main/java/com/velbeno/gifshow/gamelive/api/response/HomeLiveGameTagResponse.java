/*
 * Game tags for the live tab, read from the "games" key as RecommendGameTag entries.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;

import java.io.Serializable;
import java.util.List;

/**
 * 直播tab 游戏标签
 */
public class HomeLiveGameTagResponse implements Serializable {

    private static final long serialVersionUID = 2526120639282447765L;
    @SerializedName("games")
    public List<RecommendGameTag> mGameTagList;
}
