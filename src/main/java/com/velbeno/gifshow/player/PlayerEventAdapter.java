/*
 * Gives every PlayerEventListener callback an empty body, so subclasses override only the events
 * they need.
 */
package com.velbeno.gifshow.player;

import org.json.JSONObject;

public class PlayerEventAdapter implements PlayerEventListener {
    @Override
    public void onPrepared() {
    }

    @Override
    public void onBufferingProgress(int percent) {
    }

    @Override
    public void onStats(JSONObject jsonObject) {
    }

    @Override
    public void onSeek(int index) {
    }

    /**
     * HostSwitchingPhotoSource overrides this to attach a host-switch listener for each data
     * source.
     */
    @Override
    public void onDataSourceSet(PlayerParams params) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSeekComplete() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onPreparing() {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    /**
     * PlayerManager overrides this so the aspect ratio can be applied again after a reset.
     */
    @Override
    public void onPlayerReset(PlayerCore.PlayHandle playerHandle) {
    }
}
