/*
 * Callbacks a PlayerCore reports to its listener across preparation, playback, seeking, stats,
 * data source changes and release.
 */
package com.velbeno.gifshow.player;

import org.json.JSONObject;

public interface PlayerEventListener {
    void onBufferingProgress(int percentage);

    void onPreparing();

    void onPrepared();

    void onSeek(int ptsSeekPos);

    void onVideoSizeChanged(int width, int height);

    void onPlayerReset(PlayerCore.PlayHandle playerHandle);

    void onStats(JSONObject statsJson);

    void onStart();

    void onPause();

    void onStop();

    void onSeekComplete();

    void onRelease();

    void onDataSourceSet(PlayerParams params);
}
