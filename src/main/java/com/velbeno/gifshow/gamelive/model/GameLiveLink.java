/*
 * Gson model of one live link with its name, type, pictures and live entry; selected is transient,
 * so Gson neither reads nor writes it.
 */
package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.CDNUrl;

public final class GameLiveLink {
    @SerializedName("link")
    public String link;
    @SerializedName("name")
    public String name;
    @SerializedName("type")
    public String type;
    @SerializedName("picUrls")
    public CDNUrl[] picUrls;
    @SerializedName("live")
    public QPhoto live;

    public transient boolean selected;
}
