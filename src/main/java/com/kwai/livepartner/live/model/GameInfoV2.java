package com.kwai.livepartner.live.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A game a streamer can pick for a live. Id 1999 is the entry that lets the streamer type a
 * game name; an orientation type of 0 leaves portrait or landscape to the streamer.
 */
public class GameInfoV2 implements Serializable {
    private static final long serialVersionUID = 2370591622436893312L;

    @SerializedName("id")
    public int mId;

    @SerializedName("name")
    public String mName;

    @SerializedName("backgroundUrl")
    public String mBackgroundUrl;

    @SerializedName("orientationType")
    public int mOrientationType;

    @SerializedName("packageNames")
    public List<String> mPackageNameList;

    public GameInfoV2() {
    }

    public GameInfoV2(String name) {
        mName = name;
    }
}
