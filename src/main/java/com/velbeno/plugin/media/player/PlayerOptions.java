package com.velbeno.plugin.media.player;

import java.util.Map;

/**
 * Mutable fields only; nothing here validates sizes, rotation, position or headers.
 */
public final class PlayerOptions {
    public int bufferPercent;
    public boolean paused;
    public boolean prepared;
    public boolean muted;

    public int videoWidth;
    public int videoHeight;
    public int rotation;
    public long positionMs;
    /** Starts at the configured pre-read; a caller may set its own. */
    public int preReadDurationMs = com.velbeno.gifshow.media.player.PhotoPlayerConfig.getPreReadDurationMs();
    public boolean enableAccurateSeek;

    public Map<String, String> headers;
}
