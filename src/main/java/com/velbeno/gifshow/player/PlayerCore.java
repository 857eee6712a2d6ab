/*
 * Contract of the playback engine used by the player classes. It covers data source and surface
 * setup, transport control, one event listener, an interceptor for params, QoS and buffering
 * statistics, and the cache play session. PlayHandle gives onPlayerReset listeners the raw media
 * player and a place to queue work for preparation.
 */
package com.velbeno.gifshow.player;

import android.view.Surface;

import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.plugin.media.player.CompositeSessionListener;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public interface PlayerCore {
    int getPlayerState();

    void setConfigJson(String configJson);

    void setDataSource(PlayerParams dataSource);

    /**
     * HostSwitchTask compares this by reference with the params a session listener stored, so a
     * switch happens only while that same instance is current.
     */
    PlayerParams getDataSource();

    /**
     * HostSwitchTask reads this back through getCurrentPosition when it rebuilds params for another
     * host.
     */
    void seekTo(long positionInMillis);

    void unmute();

    void releasePlayer();

    void start();

    void pause();

    void destroy();

    void updateCurrentWallClock(long positionInMillis);

    void enableLooping();

    void mute();

    /**
     * PlayerManager and HostSwitchingPhotoSource both call this on the same player.
     */
    void setListener(PlayerEventListener eventListener);

    void setSurface(Surface surface);

    /**
     * PlayerViewManager.updateSurface sets a surface only while this returns null.
     */
    Surface getSurface();

    void setInterceptor(Interceptor<PlayerParams> interceptor);

    float getBufferEmptySeconds();

    long getDtsDuration();

    long getBufferEmptyCount();

    int getVideoWidth();

    int getVideoHeight();

    long getDownloadDataSize();

    long getStartPosition();

    boolean isPlaying();

    boolean isSeeking();

    boolean isMuted();

    long getCurrentPosition();

    String getServerAddress();

    StreamQosInfo getQosInfo();

    void setBufferTimeMax(int seconds);

    /**
     * HostSwitchingPhotoSource adds one HostSwitchListener here each time a data source is set.
     */
    CompositeSessionListener getPlaySession();

    String getStatJson();

    /**
     * Passed to listeners in onPlayerReset.
     */
    public interface PlayHandle {
        void addOrRunWhenPrepared(Runnable action);

        IjkMediaPlayer getMediaPlayer();
    }

    /** True between a buffering start and its end, while playback waits for data. */
    boolean isBuffering();
}
