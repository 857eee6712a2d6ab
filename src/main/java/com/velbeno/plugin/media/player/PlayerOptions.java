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

    public Map<String, String> headers;
}
