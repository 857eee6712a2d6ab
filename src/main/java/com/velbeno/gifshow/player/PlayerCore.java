package com.velbeno.gifshow.player;

import android.view.Surface;

import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.plugin.media.player.CompositeSessionListener;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public interface PlayerCore {
    int getPlayerState();

    void setUrl(String rawUrl);

    void setDataSource(PlayerParams dataSource);

    PlayerParams getDataSource();

    /**
     * HostSwitchTask reads this back through getStartPosition when it rebuilds params for another
     * host.
     */
    void setStartPosition(long positionInMillis);

    void prepareAsync();

    void start();

    void pause();

    void resume();

    void stop();

    void seekTo(long positionInMillis);

    void reset();

    void release();

    void setListener(PlayerEventListener eventListener);

    void setSurface(Surface surface);

    Surface getSurface();

    void setInterceptor(Interceptor<PlayerParams> interceptor);

    float getSpeed();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    long getBufferedDuration();

    long getCachedBytes();

    boolean isPlaying();

    boolean isPrepared();

    boolean isReleased();

    long getStartPosition();

    String getUrl();

    StreamQosInfo getQosInfo();

    void setRotation(int rotation);

    CompositeSessionListener getPlaySession();

    String getSessionId();

    /**
     * Passed to onPlayerReset. PlayerHandleImpl only queues actions in addOrRunWhenPrepared and
     * does not run them.
     */
    public interface PlayHandle {
        void addOrRunWhenPrepared(Runnable action);

        IjkMediaPlayer getMediaPlayer();
    }

    /** True between a buffering start and its end, while playback waits for data. */
    boolean isBuffering();
}
