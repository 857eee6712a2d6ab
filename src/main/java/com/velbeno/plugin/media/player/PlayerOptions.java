/*
 * Plain mutable settings and state for one playback, from pre-read time and mute to video size,
 * seek position and request headers; no behavior.
 */
package com.velbeno.plugin.media.player;

import java.util.Map;

public final class PlayerOptions {
    public int preReadDurationMs;
    public boolean paused;
    public boolean prepared;
    public boolean muted;

    public int videoWidth;
    public int videoHeight;
    public int rotation;
    public long positionMs;
    public boolean enableAccurateSeek;

    public Map<String, String> headers;
}
