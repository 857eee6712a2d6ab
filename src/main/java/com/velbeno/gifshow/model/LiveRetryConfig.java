package com.velbeno.gifshow.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * When a live player gives up on a url and tries the next one, as the startup config gives it;
 * kept in the preferences, with these defaults when none was given.
 */
public class LiveRetryConfig implements Serializable {
    private static final long serialVersionUID = -1944263094611632907L;

    @SerializedName("enabled")
    public boolean enabled = true;

    /** Seconds without data before the next url is tried. */
    @SerializedName("emptyDataTimeoutSec")
    public long emptyDataTimeoutSec = 10;

    /** How far (in the player's speed units) playback may lag before it counts as stuck. */
    @SerializedName("stuckThresholdSec")
    public long stuckThresholdSec = 5;
}
