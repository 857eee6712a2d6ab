/*
 * Stop and release handle for a player that also exposes its stats and a release flag.
 */
package com.velbeno.plugin.media.player;

public interface PlayerReleaseHolder {
    void stop();

    void release();

    float getVideoAvgFps();

    String getVideoStatJson();

    boolean shouldRelease();
}
