/*
 * Player abstraction with three ways to set a source: a plain file, a URL with a cache key and
 * file, or a proxy that takes a CacheListener. Playback is driven by pause, resume, seekTo and
 * stop, and callers can read position, duration and stream metadata. Lifecycle events go to the
 * single PlayerEventListener set through setOnPlayerEventListener.
 */
package com.velbeno.gifshow.media.player;

import android.media.MediaPlayer;

import com.velbeno.video.proxy.CacheListener;

import java.io.File;

public interface PlayerControl {

    public interface PlayerEventListener {
        void onBufferingUpdate(PlayerControl playerControl);

        void onCompletion(PlayerControl playerControl);

        /**
         * The extra args let an implementation pass further error values alongside the Throwable.
         */
        boolean onError(PlayerControl playerControl, Throwable throwable, Object... args);

        void onPlaybackStarted(PlayerControl playerControl);

        void onRelease(PlayerControl playerControl);

        void onPlaybackStopped();
    }

    int getBitrate();

    long getCurrentPosition();

    long getDuration();

    String getKwaiSignature();

    float getVideoAvgFps();

    String getVideoComment();

    int getVideoHeight();

    int getVideoWidth();

    boolean isPrepared();

    boolean isPlaying();

    void release();

    void pause();

    /**
     * Seek completion is reported through the MediaPlayer listener given here, not through
     * PlayerEventListener.
     */
    void seekTo(long position, MediaPlayer.OnSeekCompleteListener onSeekCompleteListener);

    void setAudioEnabled(boolean enabled);

    void setDataSource(File file);

    void setDataSourceWithCache(String url, String cacheKey, File file);

    void setLooping(boolean looping);

    void setOnPlayerEventListener(PlayerEventListener playerEventListener);

    void setProxyDataSource(CacheListener cacheListener, String url);

    void stop();

    void resume();
}
