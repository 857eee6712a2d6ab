/*
 * Reply that carries a result code and the game information object sent under the "app" key.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.io.Serializable;

public class GameInfoResponse implements Serializable {
    private static final long serialVersionUID = 1243870675970417772L;
    @SerializedName("result")
    public int mResult;
    @SerializedName("app")
    public QGameInfo mApp;
}
