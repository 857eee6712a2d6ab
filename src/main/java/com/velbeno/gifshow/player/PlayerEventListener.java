package com.velbeno.gifshow.player;

import org.json.JSONObject;

/**
 * Playback callbacks. PlayerEventAdapter supplies empty defaults for all of them.
 */
public interface PlayerEventListener {
    void onBufferingProgress(int percentage);

    void onCompletion();

    void onFirstFrame();

    void onSeek(int ptsSeekPos);

    void onVideoSizeChanged(int width, int height);

    void onPlayerReset(PlayerCore.PlayHandle playerHandle);

    void onStats(JSONObject statsJson);

    void onStart();

    void onPause();

    void onStop();

    void onResume();

    void onRelease();

    void onDataSourceSet(PlayerParams params);
}
