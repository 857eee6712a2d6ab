package com.velbeno.plugin.live.parts;

/**
 * What the room tells its parts about the live it shows: startTime is when the live started
 * (ms), used by the top-users panel for its show report.
 */
public class LivePartEvents {
    public long startTime;
}
