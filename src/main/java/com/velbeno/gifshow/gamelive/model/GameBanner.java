/*
 * Gson model of a game banner. afterDeserialize turns the served width and height into
 * aspectRatio, so both size fields must be filled before it runs. equals and hashCode look only at
 * bannerId, so two banners with the same id but different content compare equal. The list position
 * lives in a transient field that Gson does not read or write.
 */
package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.utility.gson.AfterDeserializeCallback;

public class GameBanner implements Positionable, AfterDeserializeCallback {

    @SerializedName("bannerId")
    public long bannerId;

    @SerializedName("picUrl")
    public CDNUrl[] picUrls;

    @SerializedName("link")
    public String link;

    @SerializedName("campaignName")
    public String campaignName;

    @SerializedName("cornerMark")
    public CDNUrl[] cornerMark;

    // 版本及以上支持此广告
    @SerializedName("supportClientVersion")
    public String supportClientVersion;

    @SerializedName("bannerWidth")
    public int bannerWidth;
    @SerializedName("bannerHeight")
    public int bannerHeight;
    // 计算出来的宽高比
    public float aspectRatio;
    private transient int position;

    @Override
    public void afterDeserialize() {
        // Both sides must be positive; for example, 750 by 300 gives 2.5, while a zero or negative
        // side stores -1 as a marker.
        if (bannerWidth > 0 && bannerHeight > 0) {
            // Multiplying by 1.0f makes this a float division; int division would turn 750/300
            // into 2.
            aspectRatio = bannerWidth * 1.0f / bannerHeight;
        } else {
            aspectRatio = -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GameBanner) {
            return ((GameBanner) obj).bannerId == bannerId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XORs the high and low 32-bit halves of the id, the same way Long.hashCode does; for
        // example, id 0x100000002 gives 2 ^ 1 = 3.
        return (int) (bannerId ^ (bannerId >>> 32));
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
