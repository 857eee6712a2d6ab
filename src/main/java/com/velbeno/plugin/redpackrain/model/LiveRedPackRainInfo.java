package com.velbeno.plugin.redpackrain.model;

import com.velbeno.plugin.live.mvps.LiveAnchorModel;

/**
 * The red pack rain announced on this stream (SCRedPackRain): its id, the count down before it,
 * how long it rains, the grab window and the random delays for token and grab requests, the grab
 * token once fetched, and the room it belongs to.
 */
public final class LiveRedPackRainInfo {
    /** Pattern of the start time shown in the pendant and description. */
    public String timeFormat = "HH:mm";
    public LiveAnchorModel liveContext;
    public String rainId = "";
    public long countDownMillis;
    public long rainDurationMillis;
    public long grabMaxDelayMillis;
    public long tokenMaxDelayMillis;
    public long grabStartTimeMillis;
    public long grabEndTimeMillis;
    public String grabToken = "";

    public final String getLiveStreamId() {
        if (this.liveContext == null || this.liveContext.photo == null) {
            return "";
        }
        return this.liveContext.photo.getLiveStreamId();
    }
}
