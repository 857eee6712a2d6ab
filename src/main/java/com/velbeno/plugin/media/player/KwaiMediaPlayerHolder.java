/*
 * Wraps one IjkMediaPlayer at a time and keeps settings, listeners and playback flags on the
 * holder, so each prepare builds a fresh player and applies them again. prepareVod,
 * prepareVodWithHeaders and prepareLive all lead into prepareAsync. That method releases any
 * current player, decides whether caching is on, builds and configures the new player, wires
 * forwarders for prepared, size, completion and info events, and then calls prepareAsync on it.
 * The forwarders set prepared and the video size, which many getters, start and seekTo check.
 * Release detaches the player under lock, then stops and frees it on a shared background executor.
 * Many reads synchronize on lock, while several setters push to the current player without it.
 */
package com.velbeno.plugin.media.player;

import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Surface;

import com.google.common.base.Optional;
import com.kwai.async.AsyncExecutor;
import com.kwai.cache.CacheSessionListener;
import com.kwai.player.BluetoothDetector;
import com.kwai.player.KwaiPlayerConfig;
import com.kwai.player.debuginfo.model.AppLiveQosDebugInfo;
import com.kwai.player.qos.StreamQosInfo;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.utility.Log;
import com.velbeno.utility.config.Defaults;
import com.velbeno.video.proxy.CacheListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class KwaiMediaPlayerHolder {
    /**
     * Shared executor that stops and releases detached players, so the thread calling release does
     * not wait for that teardown.
     */
    private static final ExecutorService releaseExecutor = AsyncExecutor.Holder.EXECUTOR;
    /**
     * Gives each holder a distinct instanceId, counting up from 0 across all holders; it tags
     * every PerfTimer record the holder makes.
     */
    private static AtomicInteger instanceCounter = new AtomicInteger(0);
    /**
     * Counts prepares across all holders, and each prepare takes the next value as its prepareId.
     */
    private static AtomicInteger prepareCounter = new AtomicInteger(0);
    /**
     * Monitor for player and the playback flags. The public prepare methods take it after
     * synchronizing on the holder itself, and the release path re-enters it while it is already
     * held.
     */
    public final Object lock;
    /**
     * True only between the player's prepared callback and the next release or prepare. Until then
     * duration, position, bitrate, average fps, seekTo, start and isPlaying do nothing or return
     * defaults.
     */
    public boolean prepared = false;
    IMediaPlayer.OnErrorListener errorListener;
    public IMediaPlayer.OnLogEventListener logEventListener;
    public IMediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener;
    /**
     * Sent as the start-on-prepared option at each prepare, so changing it later does not reach an
     * existing player.
     */
    public boolean startOnPrepared;
    public IMediaPlayer.OnQosStatListener qosStatListener;
    public IMediaPlayer.OnLiveAdaptiveQosStatListener liveAdaptiveQosStatListener;
    public IjkMediaPlayer player;
    public IMediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    /**
     * When above zero at prepare, this position is used as seek-at-start instead of the options'
     * positionMs and forces accurate seek; release resets it to 0.
     */
    public long seekOnStartOnRetryMs;
    public int videoWidth;
    public IjkMediaPlayer.OnFftDataCaptureListener fftDataCaptureListener;
    public boolean preparing = false;
    public int videoHeight;
    public boolean paused = false;
    public int instanceId;
    private IjkMediaPlayer.OnLiveVoiceCommentListener liveVoiceCommentListener;
    /**
     * Created lazily by the first prepare in the process and then shared by all holders;
     * getEngineVersion reads its active device info.
     */
    public static BluetoothDetector adapter;
    /**
     * Listeners called by CompletionDispatcher. As a HashSet it keeps one copy of a listener added
     * twice, and its call order is not defined. Release keeps this set.
     */
    HashSet<IMediaPlayer.OnCompletionListener> completionListeners;
    IMediaPlayer.OnPreparedListener preparedListener;
    /**
     * Comes from the constructor: when true, each new player preloads for the configured pre-read
     * duration; when false, -1 is passed instead.
     */
    private boolean preloadEnabled;
    /**
     * Set by enableLog, and used to choose the native log levels at each prepare.
     */
    private boolean verboseLogs;
    /**
     * Tagged onto each new player with setTag1; updateRetryCount resets it or adds one.
     */
    private int retryCount;
    private HashMap<CacheListener, CacheSessionListener> cacheSessionListeners;
    private String configJson;
    private Surface surface;
    private long bufferTimeMax;
    private boolean keepScreenOn;
    /**
     * Session listener handed to every player the builder makes. Release swaps in a new empty one,
     * so listeners added through addCacheSessionListener last only until the next release.
     */
    private CompositeSessionListener cacheListenerRegistry;
    private int prepareId;
    private float volumeLeft;
    private boolean looping;
    private float volumeRight;
    private KwaiPlayerConfig config;
    private SurfaceTexture surfaceTexture;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private IMediaPlayer.OnSeekCompleteListener seekCompleteListener;

    /**
     * Starts with full volume, screen kept on, a buffer time max of 5 and an empty config JSON.
     * These values stay on the holder and are applied again to every player that prepareAsync
     * builds.
     */
    public KwaiMediaPlayerHolder(boolean activeRt) {
        this.lock = new Object();
        this.seekOnStartOnRetryMs = 0L;
        this.bufferTimeMax = 5L;
        this.keepScreenOn = true;
        this.configJson = "";
        this.cacheSessionListeners = new HashMap();
        this.cacheListenerRegistry = new CompositeSessionListener();
        this.volumeLeft = 1.0f;
        this.volumeRight = 1.0f;
        this.retryCount = 0;
        this.preloadEnabled = activeRt;
        this.instanceId = instanceCounter.getAndAdd(1);
    }

    /**
     * Pushes the surface to any current player without taking lock, and stores it so the next
     * prepare attaches it; a stored surface takes precedence over a surface texture there.
     */
    public final void setSurface(Surface surface) {
        if (this.player != null) {
            this.player.setSurface(surface);
        }

        this.surface = surface;
    }

    /**
     * Passing true sets the count to 0 and passing false adds one, so two failures and then a
     * reset give 1, 2, then 0. The value reaches only players built afterwards.
     */
    public final void updateRetryCount(boolean reset) {
        if (reset) {
            this.retryCount = 0;
        } else {
            ++this.retryCount;
        }
    }

    /**
     * Returns the current player's adaptive url, or "" when there is no player or it reports null;
     * it reads player without taking lock.
     */
    public final String getVodAdaptiveUrl() {
        return Optional.fromNullable(this.player)
                .transform(mediaPlayer -> Optional.fromNullable(mediaPlayer.getVodAdaptiveUrl()).or(""))
                .or("");
    }

    /**
     * Each call reads both preferences afresh, so a builder reflects their values at the moment it
     * was made.
     */
    public static KwaiPlayerConfig.Builder createConfigBuilder() {
        final KwaiPlayerConfig.Builder builder = new KwaiPlayerConfig.Builder();
        builder.enableLoopPlayback = AppPreferences.isEnableLiveGuestRtQosLog();
        builder.bufferTimeoutMs = AppPreferences.getLiveGuestRtQosInterval();
        return builder;
    }

    /**
     * Plain VOD prepare with no host, cache key or options. Caching is allowed unless disableCache
     * is set, and no cache mode is forced. The holder and then lock are held for the whole
     * prepare.
     */
    public final synchronized void prepareVod(
            String url, IMediaPlayer.OnPreparedListener onPreparedListener,
            IMediaPlayer.OnErrorListener onErrorListener, boolean disableCache) {
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.prepareVod1", false);
        synchronized (this.lock) {
            this.prepareAsync(url, null, null, onPreparedListener, onErrorListener, disableCache, false, false, false,
                    null, null);
        }
        perfTimer.finish("end");
    }

    /**
     * VOD prepare with an optional Host header, a cache key and options; forceCacheMode makes the
     * cache mode 4 when caching ends up on.
     */
    public final synchronized void prepareVodWithHeaders(
            String url, String host, String cacheKey,
            IMediaPlayer.OnPreparedListener onPreparedListener, IMediaPlayer.OnErrorListener onErrorListener,
            boolean disableCache, boolean forceCacheMode, PlayerOptions playerOptions) {
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.prepareVod2", false);
        synchronized (this.lock) {
            perfTimer.mark("lockConsumeMs");
            this.prepareAsync(url, host, cacheKey, onPreparedListener, onErrorListener, disableCache, false, false,
                    forceCacheMode, null, playerOptions);
        }
        perfTimer.finish("end");
    }

    /**
     * Live prepare. It passes disableCache true and no options, so prepareAsync leaves caching off
     * and applies the live options, framedrop among them.
     */
    public final synchronized void prepareLive(
            String url, String host, IMediaPlayer.OnPreparedListener onPreparedListener,
            IMediaPlayer.OnErrorListener onErrorListener, boolean liveAdaptive, String liveAdaptConfig) {
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.prepareLive", false);
        synchronized (this.lock) {
            this.prepareAsync(url, host, null, onPreparedListener, onErrorListener, true, true, liveAdaptive, false,
                    liveAdaptConfig, null);
        }
    }

    /**
     * Callers must hold lock, as all three prepare methods do. It replaces any current player, so
     * calling it again simply restarts preparation with a new player.
     */
    private synchronized void prepareAsync(
            String url, String host, String mCacheKey, IMediaPlayer.OnPreparedListener
            preparedListener, IMediaPlayer.OnErrorListener onErrorListener, boolean disableCache, boolean isLive,
            boolean isLiveAdaptive, boolean forceCacheMode, String liveAdaptConfig, PlayerOptions playerOptions) {
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.prepareAsync", false);
        // Detaching the old player first keeps two players from sharing this holder's listeners
        // and flags, while the old player's teardown goes on in the background.
        if (this.player != null) {
            this.releaseAsync();
            perfTimer.mark("releaseAsync");
        }

        // Stored before the build so the forwarders bound below can reach the caller's listeners.
        this.preparedListener = preparedListener;
        this.errorListener = onErrorListener;
        // preparing stays true until PreparedForwarder or a release clears it.
        this.prepared = false;
        this.preparing = true;
        boolean enableCache;
        // Options with prepared set turn caching on even when disableCache is true. Otherwise
        // disableCache turns it off, and only when it is false do the live adaptive, live normal
        // or VOD config switches decide. For example, disableCache false, isLive true and
        // isLiveAdaptive false use isLiveNormalCacheEnabled.
        if (Optional.fromNullable(playerOptions).transform(options -> options.prepared).or(false)) {
            enableCache = true;
        } else if (!disableCache) {
            if (isLive) {
                if (isLiveAdaptive) {
                    enableCache = PhotoPlayerConfig.isLiveAdaptiveCacheEnabled();
                } else {
                    enableCache = PhotoPlayerConfig.isLiveNormalCacheEnabled();
                }
            } else {
                enableCache = PhotoPlayerConfig.isCacheEnabledInPlayer();
            }
        } else {
            enableCache = false;
        }
        // The preload duration is the configured pre-read time when preloadEnabled is true, else
        // -1. The current cacheListenerRegistry is bound here, so swapping the registry later does
        // not reach this player.
        final IjkMediaPlayer.Builder enableCache2 = new IjkMediaPlayer.Builder(GifshowApplication.getAppContext()
                .getApplicationContext()).setPreLoadDurationMs(1,
                this.preloadEnabled ? PhotoPlayerConfig.getPreReadDurationMs() : -1L).enableCache(enableCache)
                .setCacheSessionListener(this.cacheListenerRegistry);
        // When the function over the options yields true, the player gets a VOD manifest built
        // from the options' rotation, height and width plus the adaptive rate JSON.
        if (Optional.fromNullable(playerOptions).transform(new MediaPlayerStateFunction(playerOptions)).or(false)) {
            enableCache2.setVodManifest(playerOptions.rotation, playerOptions.videoHeight, playerOptions.videoWidth,
                    PhotoPlayerConfig.getVodAdaptiveRateJson2());
        }

        this.player = enableCache2.build();
        this.prepareId = prepareCounter.getAndAdd(1);
        this.player.setTag1(this.retryCount);
        // With Defaults.enabled, the player is also given a dump file name under the app's game
        // root directory.
        if (Defaults.enabled) {
            this.player.setOption(1, "dump_file_name", GifshowApplication.kwaiGameRootDir
                    .getAbsolutePath() + "/gif_video_0323.flv");
        }

        perfTimer.mark("setTag1");
        // Only the option and data source calls sit in this try. A failure reports error 9999 with
        // extra 0 to the caller's error listener while the failed player is still attached, then
        // releases that player and returns without preparing.
        try {
            this.player.setOption(4, "islive", isLive ? 1 : 0);
            this.player.setOption(4, "enable-live-manifest", isLiveAdaptive ? 1 : 0);
            // Bit 1 comes from isH264Codec() and bit 2 from isH265Codec(). With both set the flag is 3. With neither,
            // no flag is sent.
            int codecFlags = 0;
            if (PhotoPlayerConfig.isH264Codec()) {
                codecFlags = 1;
            }

            if (PhotoPlayerConfig.isH265Codec()) {
                codecFlags |= 2;
            }

            if (codecFlags != 0) {
                this.player.setCodecFlag(codecFlags);
            }

            this.player.setOption(1, "liveAdaptConfig",
                    TextUtils.isEmpty(liveAdaptConfig) ? null : liveAdaptConfig);
            // Uses the options' own header map when there is one, so the Host entry below goes
            // into that map; otherwise it uses a new empty map. With no headers and an empty host,
            // the url is set on its own.
            final Map headers = Optional.fromNullable(playerOptions)
                    .transform(options -> Optional.fromNullable(options.headers)
                            .or(new android.support.v4.util.ArrayMap()))
                    .or(new android.support.v4.util.ArrayMap());
            if (!TextUtils.isEmpty(host)) {
                headers.put("Host", host);
            }

            if (!headers.isEmpty()) {
                this.player.setDataSource(url, headers);
            } else {
                this.player.setDataSource(url);
            }
        } catch (IOException ex) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex);
            if (onErrorListener != null) {
                onErrorListener.onError(this.player, 9999, 0);
            }

            this.releaseAsync();
            return;
        } catch (IllegalStateException ex2) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(ex2);
            if (onErrorListener != null) {
                onErrorListener.onError(this.player, 9999, 0);
            }

            this.releaseAsync();
            return;
        }

        // A stored surface wins, and the surface texture is used only when no surface is stored.
        if (this.surface != null) {
            this.player.setSurface(this.surface);
        } else if (this.surfaceTexture != null) {
            this.player.setSurfaceTexture(this.surfaceTexture);
        }

        this.player.setHevcCodecName(PhotoPlayerConfig.getHevcCodecName());
        this.player.setEnablePlayAudioGain(PhotoPlayerConfig.isAudioGainEnabled());
        // Cache tuning applies only when caching was chosen above. Live players use cache mode 3
        // if adaptive, else 2. VOD players use 4 when forced, else the configured mode, plus byte
        // ranges, cache key, buffer sizes, timeouts and retry count.
        if (enableCache) {
            if (isLive) {
                this.player.setCacheMode(isLiveAdaptive ? 3 : 2);
                this.player.setCacheUpstreamType(PhotoPlayerConfig.getLiveCacheUpstreamType());
                this.player.setCurlBufferSizeKb(PhotoPlayerConfig.getLiveCacheCurlSizeKb());
                this.player.setCacheDownloadConnectTimeoutMs(PhotoPlayerConfig.getLiveCacheConnectTimeoutMs());
                this.player.setCacheDownloadReadTimeoutMs(PhotoPlayerConfig.getLiveCacheReadTimeoutMs());
                this.player.setCacheHttpConnectRetryCount(PhotoPlayerConfig.getLiveCacheConnectRetry());
            } else {
                this.player.setCacheMode(forceCacheMode ? 4 : PhotoPlayerConfig.getCacheMode());
                this.player.setAsyncCacheByteRangeSize(PhotoPlayerConfig.getAsynCacheByteRangeSize2());
                this.player.setAsyncCacheFirstByteRangeSize(PhotoPlayerConfig.getAsynCacheFirstByteRangeSize2());
                this.player.setCacheKey(mCacheKey);
                this.player.setCacheUpstreamType(PhotoPlayerConfig.getCacheUpstreamType());
                this.player.setBufferedDataSourceSizeKB(PhotoPlayerConfig.getCacheBufferedSizeKb());
                this.player.setDataSourceSeekReopenThresholdKB(PhotoPlayerConfig.getCacheBufferedSeekThresholdKb());
                this.player.setCurlBufferSizeKb(PhotoPlayerConfig.getCacheCurlSizeKb());
                this.player.setCacheDownloadConnectTimeoutMs(PhotoPlayerConfig.getCacheConnectTimeoutMs());
                this.player.setCacheDownloadReadTimeoutMs(PhotoPlayerConfig.getCacheReadTimeoutMs());
                // Start-play blocking thresholds are sent only when the configured start play type
                // is 1.
                if (PhotoPlayerConfig.getStartPlayType() == 1) {
                    this.player.setStartPlayBlockBufferMs(PhotoPlayerConfig.getStartPlayTh(), PhotoPlayerConfig.getStartPlayMaxMs());
                }

                this.player.setCacheFlags(1);
                this.player.setCacheHttpConnectRetryCount(PhotoPlayerConfig.getCacheConnectRetry());
            }
        }

        this.player.setDccAlgorithm(PhotoPlayerConfig.isDccAlgEnabled());
        this.player.setDccAlgMBTh_10(PhotoPlayerConfig.getDccMbThreshold());
        this.player.setDccAlgPreReadMs(PhotoPlayerConfig.getDccPreReadMs());
        perfTimer.mark("setCache Configs");
        // When neither Defaults.enabled nor debugMode holds, the verbose levels are 5 and 4.
        // Otherwise they are 4 and 3, and a no-op log listener is installed. Without verboseLogs,
        // both levels are 8. The logEventListener set later in this method replaces the no-op one.
        if (!Defaults.enabled && !Defaults.debugMode) {
            IjkMediaPlayer.native_setLogLevel(this.verboseLogs ? 5 : 8);
            IjkMediaPlayer.native_setKwaiLogLevel(this.verboseLogs ? 4 : 8);
        } else {
            IjkMediaPlayer.native_setLogLevel(this.verboseLogs ? 4 : 8);
            IjkMediaPlayer.native_setKwaiLogLevel(this.verboseLogs ? 3 : 8);
            this.player.setOnLogEventListener(NoOpLogEventListener.INSTANCE);
        }

        perfTimer.mark("_configLogs");
        this.player.setOnPreparedListener(new PreparedForwarder(this));
        // Cleared before the watcher is bound, so the flag reports only the first frame of this
        // player.
        this.firstFrameRendered = false;
        // The watcher is bound, not infoListener, and it forwards each event to whatever
        // infoListener holds when that event arrives.
        this.player.setOnInfoListener(this.renderStartWatcher);
        if (this.fftDataCaptureListener != null) {
            this.player.setEnableAudioSpectrum(true);
            this.player.setOnFftDataCaptureListener(this.fftDataCaptureListener);
        }

        this.player.setOnVideoSizeChangedListener(new VideoSizeForwarder(this));
        // completionListener holds the dispatcher only after addCompletionListener has been
        // called; otherwise null is passed.
        this.player.setOnCompletionListener(this.completionListener);
        this.player.setOnSeekCompleteListener(this.seekCompleteListener);
        // Error events go through a PlayerErrorListener built with this holder, not straight to
        // errorListener.
        this.player.setOnErrorListener(new PlayerErrorListener(this));
        // These optional listeners are bound only when they are set, and changing them later does
        // not reach this player.
        if (this.qosStatListener != null) {
            this.player.setOnPeriodicalQosStatListener(this.qosStatListener);
        }

        if (this.liveAdaptiveQosStatListener != null) {
            this.player.setOnPeriodicalLiveAdaptiveQosStatListener(this.liveAdaptiveQosStatListener);
        }

        if (this.liveVoiceCommentListener != null) {
            this.player.setOnLiveVoiceCommentListener(this.liveVoiceCommentListener);
        }

        if (this.bufferingUpdateListener != null) {
            this.player.setOnBufferingUpdateListener(this.bufferingUpdateListener);
        }

        perfTimer.mark("_bindListeneres");
        final boolean enableClockUpdate = PhotoPlayerConfig.isClockUpdateEnabled();
        this.player.setEnableClockUpdate(enableClockUpdate ? 1 : 0);
        // Applies the settings kept on the holder again, so values set while no player existed
        // take effect now.
        this.player.setLooping(this.looping);
        this.player.setVolume(this.volumeLeft, this.volumeRight);
        this.player.setBufferTimeMax(this.bufferTimeMax);
        this.player.setOnLogEventListener(this.logEventListener);
        this.player.setScreenOnWhilePlaying(this.keepScreenOn);
        this.player.setConfigJson(this.configJson);
        if (this.config != null) {
            this.player.setConfig(this.config);
        }

        perfTimer.mark("setManyConfigs");
        this.player.setOption(4, "overlay-format", 842225234L);
        this.player.setOption(4, "start-on-prepared", this.startOnPrepared ? 1 : 0);
        // Live players get framedrop 150. VOD players get the options' pre-read duration, else the
        // configured one, and 65536-byte receive and send buffers.
        if (isLive) {
            this.player.setOption(4, "islive", 1L);
            this.player.setOption(4, "framedrop", 150L);
        } else {
            this.player.setOption(4, "pre-read-duration", Optional.fromNullable(playerOptions)
                    .transform(options -> options.preReadDurationMs).or(PhotoPlayerConfig.getPreReadDurationMs()).intValue());
            this.player.setOption(1, "recv_buffer_size", 65536L);
            this.player.setOption(1, "send_buffer_size", 65536L);
        }

        // Accurate seek comes from the options and is off by default; a retry seek below turns it
        // on regardless.
        final boolean accurateSeek = Optional.fromNullable(playerOptions)
                .transform(options -> options.enableAccurateSeek).or(false);
        this.player.setOption(4, "enable-accurate-seek", accurateSeek ? 1L : 0L);
        this.player.setOption(4, "enable-cache-seek", 1L);
        // For example, seekOnStartOnRetryMs 12000 with options positionMs 3000 gives seek-at-start
        // 12000 with accurate seek. Retry 0 with positionMs 3000 gives 3000. When both are 0, no
        // seek-at-start is sent.
        long seekAtStartMs = Optional.fromNullable(playerOptions).transform(options -> options.positionMs).or(0L);
        if (this.seekOnStartOnRetryMs > 0L) {
            this.player.setOption(4, "enable-accurate-seek", 1L);
            Log.i("cdn_retry", String.format(Locale.US,
                    "preparePlayer mKwaiMediaPlayer.setOption, mSeekOnStartOnRetryMs:%dms",
                    this.seekOnStartOnRetryMs));
            this.player.setOption(4, "seek-at-start", this.seekOnStartOnRetryMs);
        } else {
            if (seekAtStartMs > 0L) {
                this.player.setOption(4, "seek-at-start", seekAtStartMs);
            }

        }

        // The detector is created once for the process. If connectProfiles throws, the error is
        // printed and the detector stays set, so later prepares do not try again.
        if (KwaiMediaPlayerHolder.adapter == null) {
            KwaiMediaPlayerHolder.adapter = BluetoothDetector.getInstance();
            try {
                KwaiMediaPlayerHolder.adapter.connectProfiles(GifshowApplication.getAppContext());
            } catch (Throwable t) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
            }
        }

        perfTimer.mark("blueTooth");
        // Returns before preparation ends; PreparedForwarder sets prepared when the player reports
        // that it is ready.
        this.player.prepareAsync();
        perfTimer.finish("finallyPrepareAsync");
    }

    /**
     * Returns the options' prepared flag, so the options must not be null.
     */
    static final Boolean isVodManifestEnabled(PlayerOptions playerOptions) {
        return playerOptions.prepared;
    }

    /**
     * True whenever no player is attached, including before the first prepare.
     */
    public final boolean isReleased() {
        boolean released = false;
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.isReleased", false);
        synchronized (this.lock) {
            if (this.player == null) {
                released = true;
            }
        }
        perfTimer.finish("end");
        return released;
    }

    /**
     * Under lock, silences and stops the current player, wraps it with its prepared flag into a
     * release holder, and resets the holder's flags, listeners and cache registries. Returns null
     * when there is no player. Surface, volume, looping, config and the completion listener set
     * stay for the next prepare.
     */
    public final PlayerReleaseHolder releaseAndDetach() {
        Object holderIjkImpl = null;
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.releaseMoveRef", false);
        synchronized (this.lock) {
            perfTimer.mark("lockConsume");
            if (this.player != null) {
                // Muting and detaching the surface stop sound and drawing at once, before the rest
                // of the teardown.
                this.player.setVolume(0.0f, 0.0f);
                this.player.setSurface(null);
                // A failing stop is logged, and the release still goes on.
                try {
                    this.player.stop();
                } catch (Throwable t) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
                    DebugLog.debug("ks://ksyplayer", "callStopError",
                            "error", android.util.Log.getStackTraceString(t));
                }
                this.player.stopStatTimer();
                // Removing the prepared listener keeps a late prepared callback from the old
                // player from marking this holder prepared.
                this.player.setOnPreparedListener(null);
                perfTimer.mark("setVolume(0, 0)/setSurface/stopStatTimer");
                holderIjkImpl = new PlayerReleaseHolderIjkImpl(this.player, this.prepared);
                this.cacheListenerRegistry = new CompositeSessionListener();
                this.cacheSessionListeners = new HashMap();
                this.prepared = false;
                this.preparing = false;
                this.paused = false;
                this.seekOnStartOnRetryMs = 0L;
                this.preparedListener = null;
                this.errorListener = null;
                this.logEventListener = null;
                this.infoListener = null;
                this.seekCompleteListener = null;
                this.videoSizeChangedListener = null;
                // Only the dispatcher is dropped and the set is kept, so earlier completion
                // listeners are called again only after addCompletionListener installs a new
                // dispatcher.
                this.completionListener = null;
                this.qosStatListener = null;
                this.player = null;
            }

            perfTimer.finish("reset listeners");
        }
        return (PlayerReleaseHolder) holderIjkImpl;
    }

    /**
     * Detaches the player under lock, then submits stop and release of the detached player to the
     * shared executor. With no player it only logs. The holder can be prepared again at once.
     */
    public final void releaseAsync() {
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.releaseAsync", false);
        synchronized (this.lock) {
            perfTimer.mark("lockConsume");
            DebugLog.debug("ks://ksyplayer", "releaseAsyncStart", new Object[0]);
            perfTimer.mark("DebugLogger.onEvent");
            final PlayerReleaseHolder holder = this.releaseAndDetach();
            if (holder != null) {
                // The detached player is stopped and released on a background thread.
                KwaiMediaPlayerHolder.releaseExecutor.submit(() -> {
                    try {
                        // release runs even when stop throws, because only stop is inside the try.
                        holder.stop();
                    } catch (Throwable t) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(t);
                        DebugLog.debug("ks://ksyplayer", "callStopError",
                                "error", android.util.Log.getStackTraceString(t));
                    }
                    holder.release();
                    DebugLog.debug("ks://ksyplayer", "playerReleaseComplete", new Object[0]);
                });
                perfTimer.mark("pool.submit");
            }
        }
        perfTimer.finish("end");
    }

    /**
     * Returns the shared detector's active device info, or "" when no prepare has created the
     * detector yet or it reports null.
     */
    public static String getEngineVersion() {
        String activeDeviceInfo = "";
        if (KwaiMediaPlayerHolder.adapter != null) {
            activeDeviceInfo = KwaiMediaPlayerHolder.adapter.getActiveDeviceInfo();
            if (activeDeviceInfo == null) {
                activeDeviceInfo = "";
            }
        }

        return activeDeviceInfo;
    }

    /**
     * Stored for the next prepare and pushed to a current player without taking lock.
     */
    public final void setSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        this.seekCompleteListener = onSeekCompleteListener;
        if (this.player != null) {
            this.player.setOnSeekCompleteListener(this.seekCompleteListener);
        }

    }

    /**
     * Adds the listener to the set and installs one CompletionDispatcher on first use, or again
     * after a release cleared it. Later adds only grow the set, which the existing dispatcher
     * reads on each completion.
     */
    public final void addCompletionListener(IMediaPlayer.OnCompletionListener
                                                    onCompletionListener) {
        if (this.completionListeners == null) {
            this.completionListeners = new HashSet<>();
        }

        this.completionListeners.add(onCompletionListener);
        if (this.completionListener == null) {
            this.completionListener = new CompletionDispatcher(this);
            if (this.player != null) {
                this.player.setOnCompletionListener(this.completionListener);
            }

        }
    }

    /**
     * Stored so each later prepare applies it again.
     */
    public final void setBufferTimeMax(long bufferTimeMax) {
        this.bufferTimeMax = bufferTimeMax;
        if (this.player != null) {
            this.player.setBufferTimeMax(this.bufferTimeMax);
        }

    }

    /**
     * Only sets the flag to true; nothing in the holder turns it off.
     */
    public final void keepScreenOn() {
        this.keepScreenOn = true;
        if (this.player != null) {
            this.player.setScreenOnWhilePlaying(true);
        }

    }

    /**
     * The verbose native log levels take effect only at the next prepare, while setLogEnabled
     * reaches a current player now.
     */
    public final void enableLog() {
        this.verboseLogs = true;
        if (this.player != null) {
            this.player.setLogEnabled(true);
        }

    }

    /**
     * The player keeps renderStartWatcher bound, and that watcher reads infoListener on each
     * event, so the new listener takes over at once.
     */
    public final void setInfoListener(IMediaPlayer.OnInfoListener onInfoListener) {
        this.infoListener = onInfoListener;
        if (this.player != null) {
            this.player.setOnInfoListener(this.renderStartWatcher);
        }

    }

    /**
     * Target of NoOpLogEventListener; it does nothing.
     */
    static final void noOp() {
    }

    public final void setConfigJson(String configJson) {
        this.configJson = configJson;
        if (this.player != null) {
            this.player.setConfigJson(configJson);
        }

    }

    /**
     * A null config is stored but not pushed, and prepare skips it too, so a player keeps any
     * config it was given earlier.
     */
    public final void setConfig(KwaiPlayerConfig config) {
        this.config = config;
        if (this.player != null && config != null) {
            this.player.setConfig(config);
        }
    }

    /**
     * Adds the wrapped listener to the registry the current player, if any, was built with; a
     * release swaps in a new registry without it.
     */
    public final synchronized void addCacheSessionListener(CacheListener cacheListener) {
        this.cacheListenerRegistry.addListener(new CacheReportListener(cacheListener));
    }

    public static void noOpInit() {
    }

    /**
     * Returns an empty Bundle rather than null when there is no player.
     */
    @android.support.annotation.NonNull
    public final Bundle getMediaMeta() {
        synchronized (this.lock) {
            return (this.player != null) ? this.player.getMediaMeta() : new Bundle();
        }
    }

    /**
     * Like the getters after it, reads under lock and returns a zero or empty default when no
     * player is attached; these do not wait for prepared.
     */
    public final long getDownloadDataSize() {
        synchronized (this.lock) {
            return (this.player != null) ? this.player.getDownloadDataSize()
                    : 0L;
        }
    }

    /**
     * Turns the player's milliseconds into seconds, so 2500 gives 2.5.
     */
    public final float getBufferEmptyDurationSec() {
        synchronized (this.lock) {
            return (this.player != null) ? this.player.bufferEmptyDuration() /
                    1000.0f : 0.0f;
        }
    }

    public final int getBufferEmptyCount() {
        synchronized (this.lock) {
            return (this.player != null) ? this.player.bufferEmptyCount()
                    : 0;
        }
    }

    public final String getDataSource() {
        synchronized (this.lock) {
            return (this.player != null) ? this.player.getDataSource() : "";
        }
    }

    public final String getServerAddress() {
        synchronized (this.lock) {
            return (this.player != null) ? this.player.getServerAddress() : "";
        }
    }

    public final float getVideoOutputFps() {
        synchronized (this.lock) {
            return (this.player != null) ? this.player.getVideoOutputFramesPerSecond() : 0.0f;
        }
    }

    public final long getDecodedDataSize() {
        synchronized (this.lock) {
            return (this.player != null) ? this.player.getDecodedDataSize() : 0L;
        }
    }

    public final long getDtsDuration() {
        synchronized (this.lock) {
            return (this.player != null) ? this.player.getDtsDuration() : 0L;
        }
    }

    public final boolean isPlayable() {
        synchronized (this.lock) {
            return this.player != null && this.player.isPlayable();
        }
    }

    /**
     * Kept under lock so the next prepare applies it again.
     */
    public final void setLooping(boolean looping) {
        synchronized (this.lock) {
            this.looping = looping;
            if (this.player != null) {
                this.player.setLooping(this.looping);
            }

        }
    }

    /**
     * Needs a player, the prepared flag and the player's own answer; if any of these is false, the
     * result is false.
     */
    public final boolean isPlaying() {
        boolean isPlaying = false;
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.isPlaying", false);
        synchronized (this.lock) {
            if (this.player != null && this.prepared && this.player.isPlaying()) {
                isPlaying = true;
            }
        }
        perfTimer.finish("end");
        return isPlaying;
    }

    /**
     * Stored under lock so prepare applies the pair again.
     */
    public final void setVolume2(float left, float right) {
        synchronized (this.lock) {
            this.volumeLeft = left;
            this.volumeRight = right;
            if (this.player != null) {
                this.player.setVolume(left, this.volumeRight);
            }

        }
    }

    /**
     * Returns 0 until prepared, even with a player attached, and 0 after a release.
     */
    public final long getDuration() {
        long duration = 0L;
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.getDuration", false);
        synchronized (this.lock) {
            perfTimer.mark("lockConsuem");
            if (this.prepared && this.player != null) {
                duration = this.player.getDuration();
            }

        }
        perfTimer.finish("end");
        return duration;
    }

    public final long getCurrentPosition() {
        long position = 0L;
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.getCurrentPosition", false);
        synchronized (this.lock) {
            if (this.prepared && this.player != null) {
                position = this.player.getCurrentPosition();
            }

        }
        perfTimer.finish("end");
        return position;
    }

    /**
     * Unlike most getters, this and the next return null without a player.
     */
    public final StreamQosInfo getStreamQosInfo() {
        synchronized (this.lock) {
            return (this.player == null) ? null : this.player
                    .getStreamQosInfo();
        }
    }

    public final AppLiveQosDebugInfo getAppLiveQosDebugInfo() {
        synchronized (this.lock) {
            return (this.player == null) ? null : this.player
                    .getAppLiveQosDebugInfo();
        }
    }

    /**
     * Strips newlines and tabs from a non-empty result, so a value spread over indented lines
     * comes back on one line; returns null without a player.
     */
    public final String getStatJson() {
        synchronized (this.lock) {
            String statJson = null;

            if (this.player != null) {
                statJson = this.player.getStatJson();
                if (!TextUtils.isEmpty(statJson)) {
                    statJson = statJson.replace("\n", "").replace("\t",
                            "");
                }
            }

            return statJson;
        }
    }

    public final float getVideoAvgFps() {
        float videoAvgFps = 0.0f;
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.getVideoAvgFps", false);
        synchronized (this.lock) {
            if (this.prepared && this.player != null) {
                videoAvgFps = this.player.getVideoAvgFps();
            }

        }
        perfTimer.finish("end");
        return videoAvgFps;
    }

    public final String getVideoStatJson() {
        String videoStatJson = "";
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.getVideoStatJson", false);
        synchronized (this.lock) {
            if (this.player != null) {
                videoStatJson = this.player.getVideoStatJson();
            }

        }
        perfTimer.finish("end");
        return videoStatJson;
    }

    public final String getKwaiSignature() {
        String kwaiSign = "";
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.getKwaiSignature", false);
        synchronized (this.lock) {
            if (this.player != null) {
                kwaiSign = this.player.getKwaiSign();
            }

        }
        perfTimer.finish("end");
        return kwaiSign;
    }

    public final long getBitrate() {
        long bitrate = 0L;
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.getBitrate", false);
        synchronized (this.lock) {
            if (this.prepared && this.player != null) {
                bitrate = this.player.getBitrate();
            }

        }
        perfTimer.finish("end");
        return bitrate;
    }

    /**
     * Dropped silently until prepared, so a seek requested during preparation is lost; the
     * options' positionMs sets a start position at prepare instead.
     */
    public final void seekTo(long positionMs) {
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.seekTo", false);
        synchronized (this.lock) {
            if (this.player != null && this.prepared) {
                this.player.seekTo(positionMs);
            }

        }
        perfTimer.finish("end");
    }

    /**
     * Always clears paused, but starts the player only once it is prepared.
     */
    public final void start() {
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.start", false);
        synchronized (this.lock) {
            perfTimer.mark("lockConsume");
            this.paused = false;
            if (this.player != null && this.prepared) {
                this.player.start();
            }

        }
        perfTimer.finish("end");
    }

    /**
     * Sets paused even with no player, and pauses an unprepared player too.
     */
    public final void pause() {
        final PerfTimer perfTimer = new PerfTimer(this.instanceId, "KwaiKSYMediaPlayer.pause", false);
        synchronized (this.lock) {
            this.paused = true;
            if (this.player != null) {
                this.player.pause();
            }

        }
        perfTimer.finish("end");
    }

    /**
     * Set once the current player has drawn its first video frame; cleared for each new player.
     */
    public boolean firstFrameRendered;

    /**
     * Installed on the player in place of infoListener: notes the first rendered frame, then passes
     * every info event on to infoListener.
     */
    private final IMediaPlayer.OnInfoListener renderStartWatcher = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                firstFrameRendered = true;
            }
            // Returns false when no infoListener is set; otherwise returns that listener's answer.
            return infoListener != null && infoListener.onInfo(mp, what, extra);
        }
    };

    /** Adds a listener for the current player's info events, beside the one setInfoListener sets. */
    public final void addPlayerListener(IMediaPlayer.OnInfoListener listener) {
        // Goes only to the current player and is not stored, so it is not bound again at the next
        // prepare.
        if (player != null) {
            player.addPlayerListener(listener);
        }
    }

    /** Address of the server the player reads from ("" without a player). */
    public final String getServerIp() {
        // Reads player once into a local, so a concurrent release cannot null it between the check
        // and the call; these accessors take no lock.
        IjkMediaPlayer p = this.player;
        return p != null ? p.getServerAddress() : "";
    }

    /** Bytes downloaded by the current player so far. */
    public final long getReadBytes() {
        IjkMediaPlayer p = this.player;
        return p != null ? p.getDownloadDataSize() : 0L;
    }

    /** The url the current player plays, or null. */
    public final String getPlayUrl() {
        IjkMediaPlayer p = this.player;
        return p != null ? p.getDataSource() : null;
    }

    /** Time spent buffering, in seconds. */
    public final float getBufferTime() {
        IjkMediaPlayer p = this.player;
        return p != null ? p.bufferEmptyDuration() / 1000f : 0f;
    }

    /** The video decoder the current player reports ("" without a player). */
    public final String getDecoderType() {
        // Goes through the locked getter, so "" also results when the player reports no debug
        // info.
        AppLiveQosDebugInfo debugInfo = getAppLiveQosDebugInfo();
        return debugInfo != null ? debugInfo.videoDecoder : "";
    }
}
