/*
 * Short-video tag reply whose "games" key holds a list of QGameVideoTag entries. No paging data
 * comes with it.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameVideoTag;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏短视频标签
 */
public class GameVideoTagResponse implements Serializable {

    private static final long serialVersionUID = -6032775647323519227L;
    @SerializedName("games")
    public List<QGameVideoTag> mGameTags;

}
