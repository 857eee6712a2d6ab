/*
 * Drives one native player through an int state machine guarded by the instance lock.
 * setDataSource() first releases any current player, then runs the registered interceptors with
 * PlayProcessor appended last, which queues message 1 to build, configure and prepareAsync() a new
 * player. The player's callbacks come back through small adapter objects into onInfo() and
 * onError(), which post result handlers through ThreadUtils unless a release has begun. Controls
 * such as start(), pause(), seekTo() and setVolume() act only in permitted states. releasePlayer()
 * stops the player and queues message 2, which clears the field and submits a ReleaseTask to a
 * background executor.
 */
package com.velbeno.gifshow.player;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Surface;

import com.kwai.async.AsyncExecutor;
import com.kwai.cache.CacheSessionListener;
import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.plugin.media.player.CompositeSessionListener;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.config.Defaults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Wraps one IjkMediaPlayer at a time. Building (message 1) and handing off for release (message 2)
 * both run on the play thread in post order, so a teardown queued by releasePlayer() finishes before the
 * next source is built.
 */
public final class VideoPlayerImpl implements PlayerCore {
    /**
     * Message 1 assigns this under the lock, and message 2 sets it to null under the lock; several
     * accessors check isActiveState() before using it.
     */
    IjkMediaPlayer mediaPlayer;
    /**
     * A fresh composite is created per setDataSource(), so the cache listener that message 1 adds
     * to it does not pile up across sources.
     */
    CompositeSessionListener cacheListener;
    /**
     * Copy-on-write, so the many for-each loops and posted notifiers iterate a snapshot while
     * setListener() or destroy() change the set.
     */
    CopyOnWriteArraySet<PlayerEventListener> listeners;
    Handler playHandler;
    /**
     * True once setSurface() has given the surface to a live player. Message 1 then skips its own
     * setSurface(). releasePlayer() resets it, so each new player starts at false.
     */
    boolean surfaceAttached;
    Surface surface;
    /**
     * Read only when message 1 builds a player, so a change reaches the next player, not the
     * current one.
     */
    String configJson = "";
    private PlayerParams dataSource;
    boolean looping;
    int videoWidth;
    int videoHeight;
    /**
     * Seconds; applied only when message 1 builds a player.
     */
    int bufferTimeMax = 5;
    long startPosition;
    long duration;
    boolean seeking;
    // 0 idle, 1 preparing, 3 playing, 4 paused, 6 error, 7 releasing, 8 released
    int state = 0;
    IMediaPlayer.OnInfoListener infoListener;
    IMediaPlayer.OnErrorListener errorListener;
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    IMediaPlayer.OnCompletionListener completionListener;
    IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    IMediaPlayer.OnPreparedListener preparedListener;
    IMediaPlayer.OnBufferingUpdateListener bufferingListener;
    IMediaPlayer.OnQosStatListener qosStatListener;
    IMediaPlayer.OnLiveAdaptiveQosStatListener liveQosStatListener;
    IMediaPlayer.OnLogEventListener logEventListener;
    /**
     * Written only by mute() and unmute(); setVolume() does not change these fields.
     */
    float leftVolume = 1;
    float rightVolume = 1;
    /**
     * Kept in insertion order and run, on every setDataSource(), before PlayProcessor.
     */
    private List<Interceptor<PlayerParams>> dataSourceProcessors = new ArrayList<>();
    /**
     * Started in the constructor and quit in destroy(); messages 1 and 2 run on this thread.
     */
    private HandlerThread playThread = new HandlerThread("play-thread");

    public VideoPlayerImpl() {
        // The thread must be started before getLooper(), which returns null for a HandlerThread
        // that is not alive.
        playThread.start();
        playHandler = new PlayerHandler(playThread.getLooper());
        listeners = new CopyOnWriteArraySet<>();
        // These listener objects last as long as this instance: message 1 attaches them to each
        // new player and releasePlayer() detaches them.
        infoListener = new PlayerInfoListener(this);
        errorListener = new PlayerErrorListener(this);
        videoSizeListener = new PlayerVideoSizeListener(this);
        completionListener = new PlayerCompletionListener(this);
        seekCompleteListener = new PlayerSeekCompleteListener(this);
        preparedListener = new PlayerPreparedListener(this);
        bufferingListener = new PlayerBufferingListener(this);
        qosStatListener = new PlayerQosListener(this);
        liveQosStatListener = new PlayerLiveQosListener(this);
        logEventListener = new PlayerLogListener(this);
    }

    /**
     * Runs on the native player's callback thread. Checking isReleasing() under the lock means no
     * info handler is posted once releasePlayer() has set state 7.
     */
    final boolean onInfo(int what, int extra) {
        String.format("onInfo what:%d extra:%d", what, extra);
        DebugLog.debug("ks://kwai_player_log", "onInfo", what, extra);
        synchronized (this) {
            if (!isReleasing()) {
                ThreadUtils.post(new PlayProcessorInfo(this, what, extra));
            }
            return false;
        }
    }

    /**
     * Moves to error state 6 and clears seeking unless a release is under way. State 6 is outside
     * isActiveState(), so later start() or seekTo() calls are ignored, while releasePlayer() still
     * tears the player down because 6 is neither 0 nor releasing.
     */
    final boolean onError(int what, int extra) {
        String.format("onError what:%d extra:%d", what, extra);
        DebugLog.debug("ks://kwai_player_log", "onError", what, extra);
        synchronized (this) {
            if (!isReleasing()) {
                this.state = 6;
                this.seeking = false;
                ThreadUtils.post(new PlayProcessorError(this, what, extra));
            }
            return true;
        }
    }

    @Override
    public final void setDataSource(PlayerParams dataSource) {
        // Release runs first, so message 2 for the old player is queued ahead of this source's
        // message 1, and the play thread frees the old field before building the new player.
        releasePlayer();
        String.format("play dataSource:%s", dataSource.url);
        DebugLog.debug("ks://kwai_player_log", "playDataSource" + dataSource.url, dataSource.hostIp, dataSource.photoId);
        this.dataSource = dataSource;
        this.cacheListener = new CompositeSessionListener();
        for (PlayerEventListener listener : listeners) {
            listener.onDataSourceSet(dataSource);
        }
        // A copy is taken so that the PlayProcessor appended here stays out of
        // dataSourceProcessors and cannot collect across calls.
        List<Interceptor<PlayerParams>> interceptors = new ArrayList<>(this.dataSourceProcessors);
        interceptors.add(new PlayProcessor(this));
        new InterceptorChain<>(interceptors, 0).proceed(dataSource);
    }

    @Override
    public final void setInterceptor(Interceptor<PlayerParams> interceptor) {
        // Takes effect from the next setDataSource(); interceptors are only ever added.
        dataSourceProcessors.add(interceptor);
    }

    @Override
    public final synchronized void releasePlayer() {
        // Drops a build that is queued but has not started, so only the latest source is built.
        // For example, two quick setDataSource() calls leave just the second message 1.
        playHandler.removeMessages(1);
        seeking = false;
        surfaceAttached = false;
        // The surface is released with the player, so a new source needs setSurface() again;
        // otherwise message 1 passes a null surface.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // State 0 means no player was ever built, and states 7 and 8 mean this player was already
        // handed off, so both cases skip teardown. For example, state 6 after an error still goes
        // through here.
        if (!isReleasing() && state != 0) {
            String.format("release mCurrentState:%d", this.state);
            DebugLog.debug("ks://kwai_player_log", "release mCurrentState", this.state);
            // This one handle goes to each listener's onPlayerReset() and, through message 2, to
            // ReleaseTask, which runs its pendingActions before release().
            PlayerHandleImpl handle = new PlayerHandleImpl(this.mediaPlayer);
            for (PlayerEventListener listener : listeners) {
                listener.onPlayerReset(handle);
            }
            this.videoWidth = 0;
            this.videoHeight = 0;
            this.startPosition = 0;
            // Callbacks are detached before stop(), so events the stopped player still raises no
            // longer reach this instance.
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnPeriodicalQosStatListener(null);
            mediaPlayer.setOnPeriodicalLiveAdaptiveQosStatListener(null);
            mediaPlayer.setOnLogEventListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.stop();
            // From here isReleasing() is true, which blocks onInfo() and onError() and makes an
            // in-flight message 1 return before attaching callbacks.
            this.state = 7;
            this.buffering = false;
            // the stopped player is released on the play thread
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = handle;
            playHandler.sendMessage(msg);
        }
    }

    @Override
    public final synchronized void start() {
        String.format("start mCurrentState:%d", this.state);
        DebugLog.debug("ks://kwai_player_log", "start mCurrentState", this.state);
        // Only 2, 4 or 5 may start. A start() during preparing (state 1) or after an error (6) is
        // ignored. Listeners hear onStart() before the native start.
        if ((state == 2
                || state == 4
                || state == 5)) {
            state = 3;
            for (PlayerEventListener listener : listeners) {
                listener.onStart();
            }
            mediaPlayer.start();
        }
    }

    @Override
    public final synchronized void pause() {
        String.format("pause mCurrentState:%d", this.state);
        DebugLog.debug("ks://kwai_player_log", "pause mCurrentState", this.state);
        // Only a playing instance (3) pauses, and it moves to 4, which start() accepts.
        if (state == 3) {
            state = 4;
            for (PlayerEventListener listener : listeners) {
                listener.onPause();
            }
            mediaPlayer.pause();
        }
    }

    @Override
    public final void destroy() {
        String.format("destroy mCurrentState:%d", this.state);
        DebugLog.debug("ks://kwai_player_log", "destroy mCurrentState", this.state);
        // The handoff message 2 is queued before quitSafely(), which still delivers messages
        // already due, so the old player still reaches ReleaseTask.
        releasePlayer();
        for (PlayerEventListener listener : listeners) {
            listener.onRelease();
        }
        // Listeners are notified with onRelease() and then dropped, so no notifier posted later
        // finds any.
        listeners.clear();
        playThread.quitSafely();
    }

    @Override
    public final void setListener(PlayerEventListener listener) {
        listeners.add(listener);
    }

    @Override
    public final synchronized int getPlayerState() {
        return state;
    }

    @Override
    public final synchronized void enableLooping() {
        // The flag is kept for later builds in message 1, and the current player gets it only
        // while active.
        looping = true;
        if (isActiveState()) {
            mediaPlayer.setLooping(true);
        }
    }

    /**
     * States 1 to 5, in which message 1 has built a player that releasePlayer() has not yet
     * stopped.
     */
    private synchronized boolean isActiveState() {
        return state == 1
                || state == 2
                || state == 3
                || state == 4
                || state == 5;
    }

    @Override
    public final int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public final synchronized void setBufferTimeMax(int seconds) {
        // Applies only to players built afterwards.
        bufferTimeMax = seconds;
    }

    @Override
    public final synchronized void updateCurrentWallClock(long msec) {
        if (isActiveState()) {
            mediaPlayer.updateCurrentWallClock(msec);
        }
    }

    @Override
    public final synchronized String getServerAddress() {
        // Outside states 1 to 5 this returns an empty string, and getQosInfo() returns null.
        return isActiveState() ? mediaPlayer.getServerAddress() : "";
    }

    @Override
    public final synchronized StreamQosInfo getQosInfo() {
        return isActiveState() ? mediaPlayer.getStreamQosInfo() : null;
    }

    @Override
    public final synchronized String getStatJson() {
        return mediaPlayer.getStatJson();
    }

    @Override
    public final synchronized long getBufferEmptyCount() {
        return mediaPlayer.bufferEmptyCount();
    }

    @Override
    public final synchronized float getBufferEmptySeconds() {
        // Only states 2 to 5 count, so preparing (1) reports 0. The native value is divided by
        // 1000, so 2500 becomes 2.5f.
        return (state == 2
                || state == 3
                || state == 4
                || state == 5)
                ? mediaPlayer.bufferEmptyDuration() / 1000f
                : 0;
    }

    @Override
    public final synchronized long getDtsDuration() {
        return mediaPlayer.getDtsDuration();
    }

    @Override
    public final synchronized long getDownloadDataSize() {
        return mediaPlayer.getDownloadDataSize();
    }

    @Override
    public final synchronized void setConfigJson(String jsonString) {
        // Picked up by the next message 1 only.
        this.configJson = jsonString;
    }

    @Override
    public final long getCurrentPosition() {
        // Returns 0 outside states 1 to 5 or when no player is set.
        return isActiveState() && mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Returns the startPosition field, which releasePlayer() zeroes; message 1 uses a local of the same
     * name and leaves the field alone.
     */
    @Override
    public final long getStartPosition() {
        return isActiveState() ? startPosition : 0;
    }

    public final synchronized void setVolume(float leftVolume, float rightVolume) {
        // The volume is not stored; outside states 1 to 5 the call does nothing.
        if (isActiveState()) {
            String.format("setVolume leftVolume:%f, rightVolume:%f", leftVolume, rightVolume);
            DebugLog.debug("ks://kwai_player_log", "setVolume", leftVolume, rightVolume);
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public final synchronized boolean isPlaying() {
        // Only state 3 counts, so a paused player (4) reports false.
        return state == 3;
    }

    /**
     * Sets seeking before the native seek so isSeeking() is already true when the seek begins;
     * releasePlayer() and onError() clear it. The inner block re-enters the same lock.
     */
    @Override
    public final void seekTo(long position) {
        synchronized (this) {
            if (isActiveState()) {
                String.format("seekTo position:%d", position);
                DebugLog.debug("ks://kwai_player_log", "seekTo", position);
                synchronized (this) {
                    seeking = true;
                }
                mediaPlayer.seekTo(position);
            } else {
                // Out of state, the seek is dropped and seeking keeps its value.
                String.format("seekTo position:%d in wrong state:%d", position, state);
            }
        }
    }

    @Override
    public final synchronized Surface getSurface() {
        return surface;
    }

    @Override
    public final synchronized void setSurface(Surface surface) {
        String.format("setSurface mCurrentState:%d surface:%s", this.state, surface);
        DebugLog.debug("ks://kwai_player_log", "setSurface", surface);
        if (this.surface != null) {
            this.surface.release();
        }
        if (isActiveState()) {
            surfaceAttached = true;
            mediaPlayer.setSurface(surface);
        }
        this.surface = surface;
    }

    /**
     * Reports the seeking flag set by seekTo().
     */
    @Override
    public final synchronized boolean isSeeking() {
        return seeking;
    }

    @Override
    public final PlayerParams getDataSource() {
        return dataSource;
    }

    @Override
    public final CompositeSessionListener getPlaySession() {
        return cacheListener;
    }

    /**
     * Mutes through the volume fields; isMuted() reads them back and unmute() restores 1.
     * The volume only reaches an active player.
     */
    @Override
    public final void mute() {
        leftVolume = 0;
        rightVolume = 0;
        setVolume(0, 0);
    }

    /**
     * True only while both fields are exactly 0, as mute() leaves them.
     */
    @Override
    public final boolean isMuted() {
        return leftVolume == 0 && rightVolume == 0;
    }

    @Override
    public final void unmute() {
        // Like mute(), this sets the fields even when no player is active, but setVolume() passes
        // the volume to the player only while it is active.
        leftVolume = 1;
        rightVolume = 1;
        setVolume(1, 1);
    }

    /**
     * Not synchronized itself; onInfo(), onError(), releasePlayer() and message 1 call it while
     * holding the lock.
     */
    final boolean isReleasing() {
        return state == 7 || state == 8;
    }

    /**
     * Runs on playThread's looper, so messages 1 and 2 run one at a time in the order they were
     * sent.
     */
    private final class PlayerHandler extends Handler {
        PlayerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // build and prepare a player for the data source
                case 1: {
                    PlayerParams dataSource = (PlayerParams) msg.obj;
                    // The cache is used only when config enables it and the source is not
                    // freeTraffic, and the same flag gates the cache block after the build.
                    boolean enable = PhotoPlayerConfig.isCacheEnabled() && !dataSource.freeTraffic;
                    synchronized (VideoPlayerImpl.this) {
                        // Because message 2 sets 7 to 8 before a later message 1 runs, a rebuild
                        // after release sees 8 and moves to 1. Any other value is left unchanged.
                        if (state == 8 || state == 0) {
                            state = 1;
                        }
                        IjkMediaPlayer.Builder builder = new IjkMediaPlayer.Builder(GifshowApplication.getAppContext());
                        builder.setPreLoadDurationMs(1,
                                dataSource.freeTraffic ? -1 : PhotoPlayerConfig.getPreReadDurationMs());
                        if (enable) {
                            if (cacheListener != null) {
                                builder.setCacheSessionListener(cacheListener);
                                cacheListener.addListener(new CacheSessionListener() {
                                    @Override
                                    public void onSessionStart(String cacheKey, long position,
                                                               long size, long length) {
                                        String.format("onSessionStart() called with: key = ["
                                                        + "%s], startPos = [%d], cachedBytes = [%d], "
                                                        + "totalBytes = [%d]", cacheKey, position, size,
                                                length);
                                    }

                                    @Override
                                    public void onDownloadProgress(long downloadedBytes,
                                                                   long totalBytes) {

                                    }

                                    @Override
                                    public void onDownloadStarted(long position, String url,
                                                                  String host, String ip,
                                                                  int httpDnsType, long length) {
                                        String.format("onDownloadStarted() called "
                                                        + "with: position = [%d], url = [%s], host = [%s], ip = "
                                                        + "[%s], responseCode = [%d], connectTime = [%d]",
                                                position, url, host, ip, httpDnsType, length);
                                    }

                                    @Override
                                    public void onDownloadPaused() {
                                    }

                                    @Override
                                    public void onDownloadResumed() {
                                    }

                                    @Override
                                    public void onDownloadStopped(int host, long oldHost, long newHost,
                                                                  String ip, int isCallback,
                                                                  String key, String cdnIp,
                                                                  String connectTime) {
                                        String.format("onDownloadStopped() called with: "
                                                        + "stopCode = [%d], downloadBytes = [%d], transferCostMs = "
                                                        + "[%d], sign = [%s], errorCode = [%d], xKsCache = [%s],"
                                                        + " sessionUUID = [%s], downloadUUID = [%s]",
                                                host, oldHost, newHost, ip, isCallback, key, cdnIp,
                                                connectTime);
                                    }

                                    @Override
                                    public void onSessionClosed(int downloadUUID, long errorCode,
                                                                long downloadBytes, long transferCostMs,
                                                                String sign, boolean downloadStopped) {
                                        String.format("onSessionClosed() called with: "
                                                        + "errorCode = [%d], networkCostMs = [%d], totalCostMs = [%d],"
                                                        + " downloadedBytes = [%d], stats = [%s], hasOpened = [%b]",
                                                downloadUUID, errorCode, downloadBytes, transferCostMs, sign,
                                                downloadStopped);
                                    }
                                });
                            }
                            builder.enableCache(true);
                        }
                        // Built under the lock; most of the setup below runs outside it.
                        mediaPlayer = builder.build();
                    }
                    // Listeners get onPreparing() from this post as soon as the player is built,
                    // before prepareAsync().
                    ThreadUtils.post(new PrepareNotifier(VideoPlayerImpl.this, dataSource));
                    // Configuration from here on runs outside the lock, so releasePlayer() on
                    // another thread may stop this player meanwhile; the second locked block below
                    // checks for that.
                    mediaPlayer.setHevcCodecName(PhotoPlayerConfig.getHevcCodecName());
                    mediaPlayer.setEnablePlayAudioGain(PhotoPlayerConfig.isAudioGainEnabled());
                    if (enable) {
                        mediaPlayer.setCacheMode(PhotoPlayerConfig.getCacheMode());
                        mediaPlayer.setAsyncCacheByteRangeSize(PhotoPlayerConfig.getAsynCacheByteRangeSize2());
                        mediaPlayer.setAsyncCacheFirstByteRangeSize(PhotoPlayerConfig.getAsynCacheFirstByteRangeSize2());
                        mediaPlayer.setCacheKey(dataSource.cacheKey);
                        mediaPlayer.setCacheUpstreamType(PhotoPlayerConfig.getCacheUpstreamType());
                        mediaPlayer.setBufferedDataSourceSizeKB(PhotoPlayerConfig.getCacheBufferedSizeKb());
                        mediaPlayer.setDataSourceSeekReopenThresholdKB(PhotoPlayerConfig.getCacheBufferedSeekThresholdKb());
                        mediaPlayer.setCurlBufferSizeKb(PhotoPlayerConfig.getCacheCurlSizeKb());
                        mediaPlayer.setCacheDownloadConnectTimeoutMs(PhotoPlayerConfig.getCacheConnectTimeoutMs());
                        mediaPlayer.setCacheDownloadReadTimeoutMs(PhotoPlayerConfig.getCacheReadTimeoutMs());
                        // The start-play block buffer is set only when the start play type is 1.
                        if (PhotoPlayerConfig.getStartPlayType() == 1) {
                            mediaPlayer.setStartPlayBlockBufferMs(PhotoPlayerConfig.getStartPlayTh(),
                                    PhotoPlayerConfig.getStartPlayMaxMs());
                        }
                        mediaPlayer.setCacheFlags(1);
                        mediaPlayer.setCacheHttpConnectRetryCount(PhotoPlayerConfig.getCacheConnectRetry());
                        String.format("cacheKey:%s",
                                dataSource.cacheKey);
                        String.format("cache uri:%s",
                                dataSource.url);
                        DebugLog.debug("ks://kwai_player_log", "prepare cacheKey",
                                dataSource.cacheKey);
                        DebugLog.debug("ks://kwai_player_log", "prepare cache uri",
                                dataSource.url);
                    }
                    mediaPlayer.setDccAlgorithm(PhotoPlayerConfig.isDccAlgEnabled());
                    mediaPlayer.setDccAlgMBTh_10(PhotoPlayerConfig.getDccMbThreshold());
                    mediaPlayer.setDccAlgPreReadMs(PhotoPlayerConfig.getDccPreReadMs());
                    mediaPlayer.setLooping(looping);
                    mediaPlayer.setBufferTimeMax(bufferTimeMax);
                    mediaPlayer.setConfigJson(configJson);
                    if (dataSource.playerConfig != null) {
                        mediaPlayer.setConfig(dataSource.playerConfig);
                    }
                    mediaPlayer.setEnableClockUpdate(PhotoPlayerConfig.isClockUpdateEnabled() ? 1 : 0);
                    // A null or invalid surface is not rejected here; it is still passed to the
                    // player below.
                    if (surface == null || !surface.isValid()) {
                        String.format("invalid surface:%s", surface);
                    }
                    // Skipped when setSurface() already gave this player its surface during
                    // preparing.
                    if (!surfaceAttached) {
                        mediaPlayer.setSurface(surface);
                    }
                    // The native log levels depend on Defaults.enabled.
                    if (Defaults.enabled) {
                        IjkMediaPlayer.native_setLogLevel(4);
                        IjkMediaPlayer.native_setKwaiLogLevel(3);
                    } else {
                        IjkMediaPlayer.native_setLogLevel(5);
                        IjkMediaPlayer.native_setKwaiLogLevel(4);
                    }
                    // Callbacks are attached last, just before the source is set, matching
                    // releasePlayer(), which clears them.
                    synchronized (VideoPlayerImpl.this) {
                        // If a release began during setup, the player stays unprepared and without
                        // callbacks. The message 2 queued by that release then reads this new
                        // player from the field and frees it.
                        if (isReleasing()) {
                            return;
                        }
                        mediaPlayer.setOnInfoListener(infoListener);
                        mediaPlayer.setOnErrorListener(errorListener);
                        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
                        mediaPlayer.setOnCompletionListener(completionListener);
                        mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
                        mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
                        mediaPlayer.setOnPeriodicalQosStatListener(qosStatListener);
                        mediaPlayer.setOnPeriodicalLiveAdaptiveQosStatListener(liveQosStatListener);
                        mediaPlayer.setOnLogEventListener(logEventListener);
                        mediaPlayer.setOnPreparedListener(preparedListener);
                    }
                    try {
                        // A non-empty hostIp is sent as the Host request header; otherwise the URL
                        // is opened with no extra headers.
                        if (!TextUtils.isEmpty(dataSource.hostIp)) {
                            Map<String, String> headers = new ArrayMap<>();
                            headers.put("Host", dataSource.hostIp);
                            mediaPlayer.setDataSource(dataSource.url, headers);
                        } else {
                            mediaPlayer.setDataSource(dataSource.url);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The failure goes through onError() with what 9999: state becomes 6 and
                        // an error handler is posted. The return then skips prepareAsync().
                        if (errorListener != null) {
                            errorListener.onError(mediaPlayer, 9999, 0);
                        }
                        return;
                    }
                    // A freeTraffic source takes the live-style options. Any other source gets the
                    // pre-read duration and 65536-byte (64 KiB) socket receive and send buffers.
                    if (dataSource.freeTraffic) {
                        mediaPlayer.setOption(4, "islive", 1);
                        mediaPlayer.setOption(4, "framedrop", 150);
                    } else {
                        mediaPlayer.setOption(4, "islive", 0);
                        mediaPlayer.setOption(4, "pre-read-duration",
                                PhotoPlayerConfig.getPreReadDurationMs());
                        mediaPlayer.setOption(1, "recv_buffer_size",
                                65536);
                        mediaPlayer.setOption(1, "send_buffer_size",
                                65536);
                    }
                    mediaPlayer.setOption(4, "enable-live-manifest",
                            dataSource.hardwareDecode ? 1 : 0);
                    mediaPlayer.setOption(1, "liveAdaptConfig",
                            TextUtils.isEmpty(dataSource.userAgent) ? null : dataSource.userAgent);
                    mediaPlayer.setOption(4, "enable-cache-seek", 1);
                    long startPosition = dataSource.startOffset;
                    // The seek options follow the offset. For example, offset 3000 sets
                    // seek-at-start 3000 and accurate seek 1, while offset 0 sets no seek-at-start
                    // and accurate seek 0.
                    if (startPosition > 0) {
                        mediaPlayer.setOption(4, "seek-at-start",
                                startPosition);
                    }
                    mediaPlayer.setOption(4, "enable-accurate-seek",
                            startPosition <= 0 ? 0 : 1);
                    mediaPlayer.setOption(4, "overlay-format",
                            842225234L);
                    // With this at 0, the prepared player waits for start(), which calls mediaPlayer.start().
                    mediaPlayer.setOption(4, "start-on-prepared", 0);
                    // Returns without waiting; the prepared listener attached above reports when
                    // preparation finishes.
                    mediaPlayer.prepareAsync();
                    break;
                }
                // hand the stopped player to a background executor for release
                case 2: {
                    synchronized (VideoPlayerImpl.this) {
                        // The player is taken and the field nulled under the lock, so no other
                        // method reaches it once ReleaseTask owns it.
                        IjkMediaPlayer mediaPlayer = VideoPlayerImpl.this.mediaPlayer;
                        VideoPlayerImpl.this.mediaPlayer = null;
                        AsyncExecutor.Holder.EXECUTOR.submit(
                                new ReleaseTask(
                                        (PlayerHandleImpl) msg.obj,
                                        mediaPlayer
                                ));
                        // Only 7 moves to 8, which marks the release as handed off and lets a
                        // following message 1 begin from 8.
                        if (VideoPlayerImpl.this.state == 7) {
                            VideoPlayerImpl.this.state = 8;
                        }
                    }
                    break;
                }
            }
        }
    }

    /** Set by PlayProcessorInfo: true from a buffering start until its end. */
    volatile boolean buffering;

    /**
     * Reads the volatile field without taking the lock; releasePlayer() resets it to false.
     */
    @Override
    public final boolean isBuffering() {
        return buffering;
    }
}
