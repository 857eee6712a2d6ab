/*
 * Drives one live stream player. It fetches a play config from the server, prepares either a plain
 * URL or an adaptive manifest on a KwaiMediaPlayerHolder, and routes the player's events to
 * whichever optional listener fields are set. Every reload goes through restartPlayer, which uses
 * initPlayer to discard the old holder, build a new one with its listeners, and reattach the last
 * TextureView or SurfaceHolder. The flags stopped, prepared, inBackground, autoStart and
 * resumePending are shared by the prepare path, the prepared callback and setInBackground, and
 * together they decide whether playback starts now or waits. Retries of the config request are
 * posted on a main-thread Handler with a 2 s delay, and releasing the player clears everything
 * queued on that Handler.
 */
package com.velbeno.plugin.live;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.player.KwaiPlayerConfig;
import com.kwai.player.qos.StreamQosInfo;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.preferences.LivePreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.LiveAdaptiveManifest;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.ServiceAdapter;
import com.velbeno.plugin.live.log.LivePlaybackStat;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.widget.LivePlayTextureView;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.plugin.media.player.PerfTimer;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.retrofit.model.RetrofitException;
import com.velbeno.retrofit.multipart.MultipartParts;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnLiveAdaptiveQosStatListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnLogEventListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnQosStatListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class LivePlayerController implements LivePlayerHandle {
    LivePlayTextureView textureView;
    private LiveAdaptiveManifest adaptiveManifest;
    DownloadHostEvent currentPlayUrl;
    LivePlaybackStat statSession;
    LivePlayLogger logger;
    public boolean isLandscapeLive;
    private QPhoto photo;
    /**
     * Set by stop() and cleared by restartPlayer. While it is true, failed config requests are not
     * rescheduled and critical player errors do not rebuild the player.
     */
    boolean stopped;
    boolean muted;
    PlayCondition playCondition;
    /**
     * Set when the current holder reports prepared and cleared by releasePlayer, so it only ever
     * describes the current holder.
     */
    boolean prepared;
    ResetListener resetListener;
    /**
     * When this is false, or while inBackground is true, a prepared stream is not started and
     * resumePending is set instead.
     */
    boolean autoStart = true;
    RenderListener renderListener;
    BufferingListener bufferingListener;
    ErrorListener errorListener;
    PlaySourceListener playSourceListener;
    private int cachedVideoWidth;
    private int cachedVideoHeight;
    String sessionTag;
    /**
     * The volume to restore when not muted. mute() sets the player to 0 without changing these
     * values, so unmute() can bring them back.
     */
    float volumeLeft = 1.0f, volumeRight = 1.0f;
    public KwaiMediaPlayerHolder player;
    Handler mainHandler = new Handler(Looper.getMainLooper());
    List<LiveTypeListener> liveTypeListeners = new ArrayList<>();
    ReloadTask reloadTask = new ReloadTask();
    List<OnVideoSizeChangedListener> videoSizeListeners;
    boolean inBackground;
    private SurfaceHolder surfaceHolder;
    /**
     * Marks that playback should begin once the controller leaves the background.
     * setInBackground(false) reads and clears it.
     */
    boolean resumePending;
    private Disposable subscription;
    PlayCallback playCallback;
    /**
     * The Surface this controller created over a SurfaceTexture, kept so that releaseSurface can
     * free it. Surfaces that come from a SurfaceHolder are never stored here.
     */
    Surface surface;
    /**
     * The statSession.retryCnt value seen at the previous periodic QoS report, so that each report
     * carries only the increase since then.
     */
    int lastQosValue;
    /**
     * Runs when the holder finishes preparing. It applies the remembered volume, then either
     * starts playback or defers it through resumePending. prepared is set even when playCondition
     * vetoes playback.
     */
    private OnPreparedListener preparedListener = new OnPreparedListener() {
        @Override
        public final void onPrepared(IMediaPlayer player) {
            prepared = true;
            if ((LivePlayerController.this.playCondition == null ||
                    LivePlayerController.this.playCondition.shouldPlay(LivePlayerController.this)) &&
                            LivePlayerController.this.player != null) {
                DebugLog.debug("ks://liveplayer", "realStartPlay");
                if (muted) {
                    LivePlayerController.this.player.setVolume2(0, 0);
                } else {
                    LivePlayerController.this.player.setVolume2(volumeLeft, volumeRight);
                }

                if (!inBackground && autoStart) {
                    // Here player is the callback's IMediaPlayer argument, which shadows the
                    // field. The check therefore asks the instance that reported prepared, while
                    // start() goes through the holder.
                    if (!player.isPlaying()) {
                        LivePlayerController.this.player.start();
                    }
                } else {
                    // Used when in the background or when autoStart is off. setInBackground(false)
                    // later sees this flag and either starts the player or reloads the source.
                    resumePending = true;
                }
            }
        }
    };
    /**
     * Every error is forwarded to errorListener. The player is rebuilt only for errors that
     * IjkMediaPlayer.Util flags as critical, and only while not stopped. Returning true marks
     * every error as handled.
     */
    private OnErrorListener playErrorListener = new OnErrorListener() {
        @Override
        public final boolean onError(IMediaPlayer mp, int what, int extra) {
            if (LivePlayerController.this.errorListener != null) {
                LivePlayerController.this.errorListener.onError2(what, extra);
            }
            if (IjkMediaPlayer.Util.isCriticalErrorInMediaPlayer(what)) {
                if (!stopped) {
                    // Unhooks this listener from the failing instance first, so it cannot report
                    // again while the player is being replaced.
                    mp.setOnErrorListener(null);
                    LivePlayerController.this.restartPlayer();
                    if (LivePlayerController.this.errorListener != null) {
                        LivePlayerController.this.errorListener.onCompleted();
                    }
                }
            }
            return true;
        }
    };

    /**
     * Keeps the player's output following the SurfaceHolder: each create or change hands it the
     * holder's current surface, and destruction detaches it.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            player.setSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            DebugLog.debug("ks://liveplayer", "surfaceChanged", "width", width, "height", height);
            player.setSurface(holder.getSurface());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            player.setSurface((Surface) null);
        }
    };
    private TextureView.SurfaceTextureListener textureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Wraps the texture in a new Surface and stores it in the field so that releaseSurface
            // can free it later.
            player.setSurface(LivePlayerController.this.surface = new Surface(surface));
        }

        @Override
        public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Detaches our Surface from the player before freeing it.
            player.setSurface((Surface) null);
            releaseSurface();
            // Returning false means the TextureView does not release the SurfaceTexture itself.
            // Only the Surface wrapped around it is released here.
            return false;
        }

        @Override
        public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    public interface LiveTypeListener {
        void onLiveTypeChanged();
    }

    interface PlayCondition {
        boolean shouldPlay(LivePlayerController controller);
    }

    interface BufferingListener {
        void onBufferingStart();

        void onBufferingEnd();
    }

    interface ErrorListener {
        void onError2(int what, int extra);

        void onCompleted();
    }

    interface ResetListener {
        void onBeforeReset();

        void onReset(LivePlayerController controller);
    }

    interface RenderListener {
        void onFirstFrame();

        void onVideoRendered();
    }

    interface PlaySourceListener {
        void onPlaySource(Object model);
    }

    interface PlayCallback {
        void onConfigReady(QLivePlayConfig config);

        void onError3(Throwable e, boolean retry);

        void onRetry();
    }

    /**
     * Posted by scheduleReload, it re-runs requestPlayConfig with the flag captured when it was
     * scheduled. A single instance is reused, so scheduling again replaces the run that is
     * pending.
     */
    private final class ReloadTask implements Runnable {
        private boolean reloadFlag;

        private ReloadTask() {
        }

        @Override
        public final void run() {
            requestPlayConfig(reloadFlag);
        }
    }

    /**
     * Builds the first holder at once, so player is non-null from construction on. resetListener
     * is still null here, so no reset callback fires.
     */
    LivePlayerController(LivePlaybackStat stat, QPhoto qPhoto, LivePlayLogger logger, String tag) {
        this.logger = logger;
        lastQosValue = 0;
        statSession = stat;
        sessionTag = tag;
        photo = qPhoto;

        initPlayer();
    }

    /**
     * 获取播放 url
     */
    final void requestPlayConfig(final boolean handleException) {
        // onRetry is called at the start of every attempt, including the first one and offline
        // ones.
        if (playCallback != null) {
            playCallback.onRetry();
        }
        // When offline, no request is made. Unless stopped, a retry is queued 2 s later, and the
        // error reports retry = !stopped.
        if (!NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
            if (!stopped) {
                scheduleReload(handleException);
            }
            if (playCallback != null) {
                playCallback.onError3(new RetrofitException(new IOException("Network disconnected"), null, 0, ""),
                        !stopped);
            }
            return;
        }
        // Online, any reload still queued is dropped because this request replaces it.
        mainHandler.removeCallbacks(this.reloadTask);
        String userId = photo.getUserId();
        // Handles the result for both request routes below.
        ResultCallback<QLivePlayConfig> callback = new ResultCallback<QLivePlayConfig>() {
            @Override
            public final void onError(Throwable e) {
                boolean connectError = true;
                // i is 1 for any failure that is not a KwaiException, such as an IOException or
                // the IllegalArgumentException raised in onSuccess. Only those failures are
                // rescheduled.
                int i = !(e instanceof KwaiException) ? 1 : 0;
                if (i != 0 && !LivePlayerController.this.stopped) {
                    LivePlayerController.this.scheduleReload(handleException);
                }
                if (LivePlayerController.this.playCallback != null) {
                    PlayCallback playCallback = LivePlayerController.this.playCallback;
                    // The flag passed on is true only when a retry was actually scheduled. For
                    // example, an IOException while running gives onError3(e, true) and a reload
                    // in 2 s, while a KwaiException gives onError3(e, false) and no reload.
                    if (i == 0 || LivePlayerController.this.stopped) {
                        connectError = false;
                    }
                    playCallback.onError3(e, connectError);
                }
            }

            @Override
            public final void onSuccess(QLivePlayConfig qLivePlayConfig) {
                QLivePlayConfig playConfig = qLivePlayConfig;
                // A null config is dropped silently: neither callback method runs and nothing is
                // rescheduled.
                if (playConfig != null) {
                    if (!playConfig.getPlayUrls().isEmpty() || !CollectionUtils.isEmpty(playConfig
                            .mLiveAdaptiveManifests)) {
                        if (LivePlayerController.this.playCallback != null) {
                            LivePlayerController.this.playCallback.onConfigReady(playConfig);
                        }
                    } else {
                        // A config with neither plain URLs nor adaptive manifests is treated as a
                        // failure that is not a KwaiException, so it is retried in 2 s unless
                        // stopped.
                        onError(new IllegalArgumentException("Invalid RTMP Url"));
                    }
                }
            }
        };

        // handleException only picks the request route. When true, the request goes through
        // GameLiveServices, timed from requestMs, with errors routed through ApiErrorConsumer.
        // When false, it goes through LiveApiProvider. Both routes end in callback.
        if (handleException) {
            final long requestMs = SystemClock.elapsedRealtime();
            // Keeping the Disposable lets releasePlayer dispose of a request still in flight.
            this.subscription = GameLiveServices.liveService().fetchNewPlayUrl(userId).map
                    (new ResponseMapper<QLivePlayConfig>()).subscribe(new PlayConfigTimedConsumer(requestMs,
                            callback), new ApiErrorConsumer(callback));
        } else {
            this.subscription = LiveApiProvider.fetchLivePlayConfig(userId, callback);
        }
    }

    private void initPlayer() {
        // onBeforeReset runs before the old holder is released, so listeners can still reach it.
        if (resetListener != null) {
            resetListener.onBeforeReset();
        }
        // Releases the previous holder, any request in flight, the texture Surface and all queued
        // Handler tasks, and clears prepared and resumePending.
        releasePlayer();
        player = new KwaiMediaPlayerHolder(false);

        // Completion is handled like a critical error: the player is rebuilt and errorListener
        // gets onCompleted, but without the stopped check.
        this.player.addCompletionListener(new OnCompletionListener() {
            @Override
            public final void onCompletion(IMediaPlayer mp) {
                LivePlayerController.this.restartPlayer();
                if (LivePlayerController.this.errorListener != null) {
                    LivePlayerController.this.errorListener.onCompleted();
                }
            }
        });
        this.player.enableLog();

        KwaiMediaPlayerHolder player = this.player;
        player.liveAdaptiveQosStatListener = new OnLiveAdaptiveQosStatListener() {
            @Override
            public final void onLiveAdaptiveQosStat(IMediaPlayer mp, JSONObject stat) {
                try {
                    if (stat != null) {
                        stat.put("stream_id", TextUtils.isEmpty(statSession.liveStreamId) ? "" :
                                statSession.liveStreamId);
                        logger.onAdaptivePeriodicalQosStat(stat.toString(), AppPreferences.getLiveQosStatConfig());
                    }
                } catch (Throwable t) {
                    ThrowableExtension.printStackTrace(t);
                }
            }
        };
        // Each listener is stored on the holder, and is hooked directly onto the inner player only
        // if that player already exists.
        if (player.player != null) {
            player.player.setOnPeriodicalLiveAdaptiveQosStatListener(player.liveAdaptiveQosStatListener);
        }
        player.qosStatListener = new OnQosStatListener() {
            @Override
            public final void onQosStat(IMediaPlayer iMediaPlayer, JSONObject jsonObject) {
                int retryCnt = statSession.retryCnt;
                // Reports only the retries since the previous report. For example, a retryCnt of 5
                // after 3 gives an interval of 2 and stores 5.
                int retryCntInterval = retryCnt - lastQosValue;
                lastQosValue = retryCnt;
                LivePlayLogger.onPeriodicalQosStat(jsonObject, statSession, retryCntInterval, 0, 0, sessionTag);
            }
        };
        if (player.player != null) {
            player.player.setOnPeriodicalQosStatListener(player.qosStatListener);
        }

        final OnLogEventListener logListener = player.logEventListener = new OnLogEventListener() {
            // This state belongs to one holder's listener. A new holder starts without a header,
            // so events that arrive before its first environment event are dropped.
            private JSONObject envelopeHeader;

            @Override
            public void onLogEvent(IMediaPlayer iMediaPlayer, String logEvent) {
                if (!TextUtils.isEmpty(logEvent)) {
                    JSONObject object;
                    try {
                        object = new JSONObject(logEvent);
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                        return;
                    }
                    // an event carrying the device/sdk fields becomes the header for the following events
                    boolean isEnv = (object.has("log_ver") && object.has("ak") && object.has("dev_model") &&
                            object.has("platform") && object.has("sdk_type") && object.has("os_ver") && object
                            .has("dev_id") && object.has("pkg") && object.has("sdk_ver"));
                    if (isEnv) {
                        envelopeHeader = object;
                    } else if (envelopeHeader != null) {
                        // Each event that is not a header is uploaded on its own, wrapped as a
                        // header field holding the last environment event and a body array holding
                        // this event.
                        JSONObject multipart = new JSONObject();
                        try {
                            multipart.put("header", envelopeHeader);
                            multipart.put("body", new JSONArray().put(object));
                        } catch (JSONException e) {
                            ThrowableExtension.printStackTrace(e);
                        }
                        Log.e("liveplaylog", multipart.toString());
                        // Both the upload result and any upload failure are ignored.
                        LiveApiProvider.getLiveApi().uploadKsyunLog(
                                MultipartParts.createBytesPart("file", multipart.toString().getBytes()))
                                .subscribe(Functions.emptyConsumer(),
                                        Functions.emptyConsumer());
                    }
                }
            }
        };
        if (player.player != null) {
            player.player.setOnLogEventListener(logListener);
        }

        player.setInfoListener(new OnInfoListener() {
            @Override
            public final boolean onInfo(IMediaPlayer mp, int what, int extra) {
                switch (what) {
                    case 701:
                        if (LivePlayerController.this.bufferingListener != null) {
                            bufferingListener.onBufferingStart();
                        }
                        break;
                    case 702:
                        if (LivePlayerController.this.bufferingListener != null) {
                            bufferingListener.onBufferingEnd();
                        }
                        break;
                    case 3:
                        if (renderListener != null) {
                            renderListener.onFirstFrame();
                        }
                        break;
                    case 10002:
                        if (renderListener != null) {
                            renderListener.onVideoRendered();
                        }
                        break;
                    case 705:
                        Log.w("LivePlayer", "MEDIA_INFO_LIVE_TYPE_CHANGE");
                        // isLandscapeLive is true only when extra is exactly 2; any other value
                        // clears it before the listeners are notified.
                        isLandscapeLive = (extra == 2);
                        if (!CollectionUtils.isEmpty(liveTypeListeners)) {
                            for (LiveTypeListener listener : liveTypeListeners) {
                                listener.onLiveTypeChanged();
                            }
                        }
                        break;
                }
                return false;
            }
        });

        this.player.videoSizeChangedListener = new OnVideoSizeChangedListener() {
            @Override
            public final void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num,
                                                 int sar_den) {
                // Loops by index up to the size read before the loop, skipping null entries.
                if (LivePlayerController.this.videoSizeListeners != null) {
                    int count = LivePlayerController.this.videoSizeListeners.size();
                    for (int i = 0; i < count; i++) {
                        OnVideoSizeChangedListener listener = LivePlayerController.this.videoSizeListeners.get(i);
                        if (listener != null) {
                            listener.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
                        }
                    }
                }
            }
        };
        this.player.keepScreenOn();

    }

    @Override
    public final void release() {
        requestPlayConfig(false);
    }

    /**
     * 延时 2s 重新请求
     */
    final void scheduleReload(boolean handleException) {
        // The flag is stored on the shared task. Removing before posting keeps at most one reload
        // queued, and the newest flag wins.
        this.reloadTask.reloadFlag = handleException;
        this.mainHandler.removeCallbacks(this.reloadTask);
        this.mainHandler.postDelayed(this.reloadTask, 2000);
    }

    @Override
    public final StreamQosInfo getQosInfo() {
        return this.player.getStreamQosInfo();
    }

    @Override
    public final float getSpeed() {
        // Returns the holder's buffer-empty duration in seconds. PlayUrlController multiplies it
        // by 1000 to get bufferedMillis.
        return this.player.getBufferEmptyDurationSec();
    }

    public final int getCurrentPosition() {
        // Returns the holder's buffer-empty count, or 0 when there is no holder.
        return this.player == null ? 0 : this.player.getBufferEmptyCount();
    }

    public final void mute() {
        // muted is remembered so that the prepared callback and prepareUrl apply zero volume again
        // to later holders.
        this.muted = true;
        if (this.player != null) {
            this.player.setVolume2(0, 0);
        }
    }

    public final void unmute() {
        this.muted = false;
        if (this.player != null) {
            // Restores the stored per-channel volume, which is 1.0 for each channel unless
            // changed.
            this.player.setVolume2(this.volumeLeft, this.volumeRight);
        }
    }

    public final void stop() {
        // stopped stays true until the next restartPlayer, which holds back automatic retries in
        // the meantime.
        this.stopped = true;
        releasePlayer();
    }

    private void releasePlayer() {
        // Disposing cancels a pending config request so that its callback cannot run after
        // release.
        if (this.subscription != null) {
            this.subscription.dispose();
            this.subscription = null;
        }

        if (this.player != null) {
            this.player.releaseAsync();
        }
        // Only Surfaces built over a texture are owned here; a SurfaceHolder's surface is left
        // alone.
        if (this.textureView != null) {
            releaseSurface();
        }
        this.prepared = false;
        this.resumePending = false;
        // Clears every queued task on the main Handler, including a scheduled config reload.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    final void releaseSurface() {
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
    }

    final void restartPlayer() {
        if (this.resetListener != null) {
            this.resetListener.onReset(this);
        }
        // Drops queued reloads before the holder is swapped.
        this.mainHandler.removeCallbacksAndMessages(null);
        // lastQosValue goes back to 0 only when the old holder still has QoS info.
        if (this.player.getStreamQosInfo() != null) {
            this.lastQosValue = 0;
        }
        // Clears stopped so that config retries and restarts on error work again for the new
        // holder.
        this.stopped = false;
        initPlayer();
        // The new holder has no output yet. The texture view is preferred over the surface holder,
        // and because releasePlayer freed the texture Surface, a new one is created.
        if (this.textureView != null) {
            setTextureView(this.textureView);
        } else if (this.surfaceHolder != null) {
            setSurfaceHolder(this.surfaceHolder);
        }
    }

    public final void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // Moves the callback from the previous SurfaceHolder to the new one.
        if (this.surfaceHolder != null) {
            this.surfaceHolder.removeCallback(this.surfaceCallback);
        }
        this.surfaceHolder = surfaceHolder;
        if (this.surfaceHolder != null) {
            this.surfaceHolder.addCallback(this.surfaceCallback);
        }
        if (this.player != null) {
            StringBuilder sb = new StringBuilder("setSurface ");
            Object str = "suface null";
            if (surfaceHolder != null) {
                if (surfaceHolder.getSurface() != null) {
                    str = Boolean.valueOf(surfaceHolder.getSurface().isValid());
                } else {
                    str = "suface null";
                }
            }
            Log.i("liveplayinfo", sb.append(str)
                    .toString());
            // Attaches now only when clearing or when the surface is already valid; otherwise
            // surfaceCreated attaches it later.
            if (surfaceHolder == null || surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                if (surfaceHolder == null) {
                    this.player.setSurface((Surface) null);
                } else {
                    this.player.setSurface(surfaceHolder.getSurface());
                }
                this.player.keepScreenOn();
            }
        }
    }

    public final void setTextureView(LivePlayTextureView textureView) {
        // Moves the texture listener from the previous view to the new one.
        if (this.textureView != null) {
            this.textureView.removeSurfaceTextureListener(this.textureListener);
        }
        this.textureView = textureView;
        if (this.textureView != null) {
            this.textureView.addSurfaceTextureListener(this.textureListener);
        }
        if (this.player != null) {
            StringBuilder sb = new StringBuilder("setSurfaceTexture ");
            Object obj = "suface null";
            if (textureView != null) {
                if (textureView.getSurfaceTexture() != null) {
                    obj = Boolean.valueOf(textureView.isAvailable());
                } else {
                    obj = "suface null";
                }
            }
            Log.i("liveplayinfo", sb.append(obj)
                    .toString());
            // Attaches only when the texture exists and is available; otherwise
            // onSurfaceTextureAvailable does it. A null view frees the owned Surface and detaches
            // the output.
            if (textureView == null || textureView.getSurfaceTexture() != null && textureView.isAvailable()) {
                if (textureView == null) {
                    releaseSurface();
                    this.player.setSurface((Surface) null);
                } else {
                    this.player.setSurface(this.surface = new Surface(textureView.getSurfaceTexture()));
                }
                this.player.keepScreenOn();
            }
        }
    }

    @Override
    public final void setModel(DownloadHostEvent model) {
        // Always uses the stored media player config JSON and a default built config.
        reload(model, AppPreferences.getMediaPlayerConfig(), KwaiMediaPlayerHolder.createConfigBuilder().build());
    }

    public final void reload(DownloadHostEvent playUrl, String configJson, KwaiPlayerConfig playerConfig) {
        // A null URL is ignored entirely, with no restart.
        if (playUrl != null) {
            DebugLog.debug("ks://liveplayer", "reload", "playUrl", playUrl.url);
            // The player is restarted before preparing so that the new source goes to a new
            // holder.
            restartPlayer();
            prepareUrl(playUrl, configJson, playerConfig);
        }
    }

    public final void reloadManifest(LiveAdaptiveManifest _adaptiveManifest) {
        restartPlayer();
        prepareManifest(_adaptiveManifest);
    }

    public final void updateWallClock(long msg) {
        if (this.player != null) {
            KwaiMediaPlayerHolder player = this.player;
            // The call is timed with PerfTimer and runs while holding the holder's lock object,
            // skipping the update if there is no inner player.
            PerfTimer createFinally = new PerfTimer(player.instanceId, "KwaiKSYMediaPlayer.updateCurrentWallClock",
                    false);
            synchronized (player.lock) {
                if (player.player != null) {
                    player.player.updateCurrentWallClock(msg);
                }
            }
            createFinally.finish("end");
        }
    }

    public final void prepareUrl(DownloadHostEvent playUrl, String configJson, KwaiPlayerConfig playerConfig) {
        // Stored before anything else, so setInBackground(false) can replay this URL even if
        // preparing throws.
        this.currentPlayUrl = playUrl;
        try {
            DebugLog.debug("ks://liveplayer", "livePlayerPrepareAsync", "playUrl", playUrl.url);
            if (this.playSourceListener != null) {
                this.playSourceListener.onPlaySource(playUrl);
            }
            // An empty configJson falls back to the stored media player config.
            this.player.setConfigJson(StringUtils.isEmpty((CharSequence) configJson) ? AppPreferences
                    .getMediaPlayerConfig() : configJson);
            // Converts the preference from milliseconds to seconds, for example 3000 to 3.
            this.player.setBufferTimeMax(AppPreferences.getBufferTimeSizeMs() / 1000);
            this.player.setConfig(playerConfig == null ? KwaiMediaPlayerHolder.createConfigBuilder().build()
                    : playerConfig);
            String str = playUrl.url;
            String host;
            // Uses the resolved host's name when the entry carries one, and the entry's own host
            // otherwise.
            if (playUrl.resolvedHost != null) {
                host = playUrl.resolvedHost.host;
            } else {
                host = playUrl.host;
            }
            if (this.muted) {
                this.player.setVolume2(0, 0);
            } else {
                this.player.setVolume2(this.volumeLeft, this.volumeRight);
            }

            // Applies the same rule as the prepared callback, so the holder does not start on its
            // own while in the background or with autoStart off.
            if (this.inBackground || !this.autoStart) {
                this.player.startOnPrepared = false;
            } else {
                this.player.startOnPrepared = true;
            }
            this.player.prepareLive(str, host, this.preparedListener, this.playErrorListener, false, null);
            this.statSession.setDnsInfo(playUrl.resolvedHost);
            syncWallClock();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public final void prepareManifest(LiveAdaptiveManifest _adaptiveManifest) {
        // Stored so that setInBackground(false) reloads the manifest rather than the URL.
        this.adaptiveManifest = _adaptiveManifest;

        try {
            DebugLog.debug("ks://liveplayer", "livePlayerPrepareAsync", "playUrl", _adaptiveManifest);
            if (this.playSourceListener != null) {
                this.playSourceListener.onPlaySource(_adaptiveManifest);
            }
            // update player config json from preference
            this.player.setConfigJson(AppPreferences.getMediaPlayerConfig());
            this.player.setBufferTimeMax(AppPreferences.getBufferTimeSizeMs() / 1000);
            // update player config from preference
            KwaiPlayerConfig.Builder builder = KwaiMediaPlayerHolder.createConfigBuilder();
            // The three builder fields are filled from the adaptive QoS preferences as written, in
            // place of the defaults.
            builder.bufferWindowMs = AppPreferences.getLiveGameAdaptiveQosCollectInterval();
            builder.enableAccurateSeek = AppPreferences.isEnableLiveGameAdaptiveQosCollect();
            builder.enableHardwareDecode = AppPreferences.isEnableLiveGameAdaptiveQosPlusCollect();
            player.setConfig(builder.build());

            // The whole manifest is serialized with the type-adapted Gson and passed as the source
            // string. Here prepareLive receives true and the live adaptive config, where
            // prepareUrl passes false and null.
            player.prepareLive(ApiGsonConfig.typeAdaptedGson.toJson(
                    _adaptiveManifest), _adaptiveManifest.mHost, this.preparedListener,
                    this.playErrorListener, true, LivePreferences.getLiveAdaptiveConfig());
            // The DNS info comes from the manifest's resolved IP rather than from a ResolvedHost.
            this.statSession.setDnsInfo(_adaptiveManifest.mResolvedIP);
            syncWallClock();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    public final int getVideoWidth() {
        KwaiMediaPlayerHolder kwaiMediaPlayerHolder = this.player;
        // Keeps the last nonzero width. If a new holder reports 0 after a restart, the previously
        // cached 1280 is still returned.
        this.cachedVideoWidth = kwaiMediaPlayerHolder.videoWidth == 0 ? this.cachedVideoWidth : kwaiMediaPlayerHolder
                .videoWidth;
        return this.cachedVideoWidth;
    }

    public final int getVideoHeight() {
        KwaiMediaPlayerHolder kwaiMediaPlayerHolder = this.player;
        this.cachedVideoHeight = kwaiMediaPlayerHolder.videoHeight == 0 ? this.cachedVideoHeight : kwaiMediaPlayerHolder
                .videoHeight;
        return this.cachedVideoHeight;
    }

    private void syncWallClock() {
        // Uses the server clock if it is already known; otherwise a listener applies the clock
        // once it arrives.
        if (GifshowApplication.getSettings().getServerClock() != null) {
            updateWallClock(GifshowApplication.getSettings().getServerClock().longValue());
        } else {
            GifshowApplication.getSettings().addServerClockListener(new ServiceAdapter.ServerClockListener() {
                @Override
                public final void onServerClock(long j) {
                    updateWallClock(j);
                }
            });
        }
    }

    public final void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
        if (inBackground) {
            if (this.player != null) {
                // Starts from any resume already pending, so a stream prepared while in the
                // background still counts as playing.
                boolean playing = resumePending;
                KwaiMediaPlayerHolder kwaiMediaPlayerHolder = this.player;
                if (kwaiMediaPlayerHolder.prepared &&
                        !kwaiMediaPlayerHolder.paused &&
                        kwaiMediaPlayerHolder.isPlaying()) {
                    playing = true;
                }
                if (!stopped) {
                    // stop() clears resumePending through releasePlayer, which is why the value is
                    // written back afterwards.
                    stop();
                }
                resumePending = playing;
            }
        } else if (resumePending) {
            resumePending = false;
            // A direct start only works if the holder is still usable. After a background stop()
            // sets stopped, one of the reload branches runs instead.
            if (this.player != null && this.player.isPlayable() && !this.player.isPlaying() && this
                    .prepared && !this.stopped) {
                this.player.start();
            } else if (adaptiveManifest != null) {
                // The manifest takes precedence over the URL. If no URL was ever prepared,
                // setModel(null) does nothing because reload ignores null.
                reloadManifest(adaptiveManifest);
            } else {
                setModel(currentPlayUrl);
            }
        }
    }


    public final void addLiveTypeListener(LiveTypeListener listener) {
        this.liveTypeListeners.add(listener);
    }

    public final void removeLiveTypeListener(LiveTypeListener listener) {
        this.liveTypeListeners.remove(listener);
    }

    public final void addVideoSizeListener(OnVideoSizeChangedListener listener) {
        // The list is created lazily, and the size-change callback skips its loop while the list
        // is null.
        if (this.videoSizeListeners == null) {
            this.videoSizeListeners = new ArrayList<>();
        }
        this.videoSizeListeners.add(listener);
    }

    public final void removeVideoSizeListener(OnVideoSizeChangedListener listener) {
        if (this.videoSizeListeners != null) {
            this.videoSizeListeners.remove(listener);
        }
    }

    /**
     * The url being played, or null before the first source is prepared.
     */
    public final String getPlayUrl() {
        return currentPlayUrl == null ? null : currentPlayUrl.url;
    }
}
