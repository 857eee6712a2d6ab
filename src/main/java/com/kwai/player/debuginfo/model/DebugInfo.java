package com.kwai.player.debuginfo.model;

import android.support.annotation.Keep;

/**
 * One reading of a player's state for the debug view: what kind of media plays (0 = on-demand
 * video), the short-video counters and the player's settings.
 */
@Keep
public class DebugInfo {
    public MediaInfo mediaInfo = new MediaInfo();
    public AppVodQosDebugInfoNew vodQosDebugInfo;
    public PlayerConfigInfo playerConfigInfo = new PlayerConfigInfo();

    @Keep
    public static class MediaInfo {
        public int mediaType;
    }

    @Keep
    public static class PlayerConfigInfo {
        public String configJson = "";

        public String getPrettySingleText() {
            return configJson == null ? "" : configJson.replace(",", ", ");
        }
    }
}
