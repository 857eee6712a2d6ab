/*
 * Gson model that holds a response's games array as a list of GameInfoV2. The field stays null
 * when the key is absent.
 */
package com.kwai.livepartner.live.model.response;

import com.google.gson.annotations.SerializedName;
import com.kwai.livepartner.live.model.GameInfoV2;

import java.io.Serializable;
import java.util.List;

public class GameInfoV2Response implements Serializable {
    private static final long serialVersionUID = -4134774655764615145L;

    @SerializedName("games")
    public List<GameInfoV2> mGameList;
}
