/*
 * Live tags for a game detail view: a tag list, a map from string keys to string lists under
 * "heroes", and a list of recommended heroes.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameTag;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 游戏直播标签
 */
public class GameDetailLiveTagResponse implements Serializable {

    private static final long serialVersionUID = -1307523852198631689L;
    @SerializedName("tagList")
    public List<QGameTag> mGameTags;

    /**
     * The LinkedHashMap keeps the keys in the order they were read.
     */
    @SerializedName("heroes")
    public LinkedHashMap<String, List<String>> mHeros;

    @SerializedName("recoHeroes")
    public List<String> mRecoHeroes;

}
