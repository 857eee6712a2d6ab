/*
 * Handles recovery for live playback. Player errors lead either to a switch to the next play URL
 * or to a fresh play config from the server, and a new config is handed to the LiveController,
 * which restarts playback. Retries run on one Handler with at most one pending, and the
 * controller's onReady callback, fired on pause, cancels them and the open request. bindPlayer
 * must run first, since the fetch and retry paths use the controller and URL manager it stores.
 */
package com.velbeno.plugin.live.player;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.exception.ServerException;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.livestream.longconnection.exception.ChannelException;
import com.velbeno.livestream.longconnection.exception.ClientException;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.log.LiveLogger;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class BaseLivePlayer extends PlayerEventAdapter implements LivePlayerController {

    LiveController playController;
    private PlayerCore player;
    private Activity activity;
    private PlayUrlManager urlSelector;
    Disposable requestDisposable;

    List<PlayerListener> listeners = new ArrayList<>();
    protected Handler handler = new Handler();

    /**
     * One shared Runnable instance, so removeCallbacks can find and drop a pending retry.
     */
    private Runnable fetchRunnable = this::requestPlayConfig;

    private ResultCallback<QLivePlayConfig> configCallback = new ResultCallback<QLivePlayConfig>() {
        @Override
        public final void onSuccess(QLivePlayConfig playConfig) {

            // A config is rejected only when it is null or has neither plain play URLs nor
            // adaptive manifests; either source alone is enough.
            if (playConfig == null || playConfig.getPlayUrls().isEmpty() && CollectionUtils.isEmpty(playConfig.mLiveAdaptiveManifests)) {
                onError(new IllegalArgumentException("Invalid RTMP Url"));
                return;
            }
            for (PlayerListener listener : listeners) {
                listener.onConfigReady(playConfig);
            }
            // The controller copies in the new values, then retry picks the resolution and URL
            // source and starts playing again.
            playController.setPlayConfig(playConfig);
            playController.retry();
        }

        @Override
        public final void onError(Throwable error) {
            for (PlayerListener listener : listeners) {
                listener.onFailure(error);
            }
            // Any error that is not a KwaiException counts as a network error and is retried after
            // 2000 ms.
            boolean isNetworkError = !(error instanceof KwaiException);
            if (isNetworkError) {
                scheduleRetry();
            } else {
                if (ImplRegistry.getInstance(LivePlugin.class).isServerException(error)) {
                    ServerException serverError = ImplRegistry.getInstance(LivePlugin.class).convertServerException(error);
                    // Code 601 with sub code 611 refetches at once; 601 with any other sub code
                    // stops. Every other server code stops playback, and codes of 600 or more
                    // except 608 also toast their message if it is non-empty: 607 with a message
                    // toasts and stops, while 608 or 500 stop silently.
                    if (serverError.errorCode == 601) {
                        if (serverError.subCode == 611) {
                            requestPlayConfig();
                        } else {
                            stopPlayback();
                        }
                    } else {
                        if (serverError.errorCode == 607) {
                            stopPlayback();
                        }
                        if (serverError.errorCode >= 600
                            && serverError.errorCode != 608
                            && !TextUtils.isEmpty(serverError.errorMessage)) {
                            ToastUtil.alert(serverError.errorMessage);
                        }
                        stopPlayback();
                    }
                } else if (error instanceof ChannelException || error instanceof ClientException) {
                    // These two error types are only printed; playback is neither stopped nor
                    // retried.
                    ThrowableExtension.printStackTrace(error);
                } else {
                    ExceptionHandler.handleException(activity, error);
                }
                DebugLog.error("live_push_server_exception", error);
            }
        }
    };

    @Override
    public final void bindPlayer(Activity activity, LiveController playController, PlayerCore player, PlayUrlManager urlSelector) {
        this.activity = activity;
        this.playController = playController;
        this.player = player;
        this.urlSelector = urlSelector;

        this.playController.addListener(new LiveController.LiveControllerListener() {
            @Override
            public final void onPhotoChanged(QPhoto photo) {
            }

            @Override
            public final void onReady() {

                // The controller fires onReady from pause, so pausing drops any pending retry and
                // every other message on this handler, and disposes the open request.
                handler.removeCallbacksAndMessages(null);
                if (requestDisposable != null) {
                    requestDisposable.dispose();
                }
            }

            @Override
            public final void onStop() {
            }
        });

        player.setListener(this);
    }

    @Override
    public final void onSeek(int what) {
        player.enableLooping();
        // Looping is always turned on, but a retry happens only for critical errors.
        if (IjkMediaPlayer.Util.isCriticalErrorInMediaPlayer(what)) {
            retryOnError();
        }
    }

    protected void retryOnError() {

        // Each error moves one URL further; once the list is used up, a new server config supplies
        // fresh URLs through onSuccess.
        if (urlSelector.hasNoMoreUrls()) {
            LiveLogger.log("retry_cnt_log", "a player error occurred, run out of url, try to fetch from server", buildLogParams());
            requestPlayConfig();
        } else {
            LiveLogger.log("retry_cnt_log", "a player error occurred, switch to next play url", buildLogParams());
            urlSelector.switchToNextUrl();
            switchSource();
        }
    }

    @Override
    public final void onPreparing() {
        // Every preparing event is handled like a player error: it moves to the next URL or
        // refetches.
        player.enableLooping();
        retryOnError();
    }

    @Override
    public final void switchSource() {
        player.enableLooping();
        for (PlayerListener listener : listeners) {
            listener.onStopped();
        }
        playController.start();
    }

    private void requestPlayConfig() {
        // When offline nothing is requested and the fetch is retried in 2000 ms; this repeats
        // until the network returns or onReady cancels it.
        if (!NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
            scheduleRetry();
            return;
        }

        for (PlayerListener observer : listeners) {
            observer.onLoading();
        }
        handler.removeCallbacks(fetchRunnable);
        // Needs a current photo, so setCurrentPhoto must have run; the fetch is keyed by that
        // photo's user id.
        QPhoto photo = playController.getCurrentPhoto();
        String userId = photo.getUserId();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        // Only the newest Disposable is kept, so onReady and the next fetch can dispose it.
        requestDisposable = LiveApiProvider.fetchLivePlayConfig(userId, configCallback);
    }

    private void scheduleRetry() {
        // Removing before posting keeps a single pending fetch, and a second call restarts the
        // 2000 ms delay.
        handler.removeCallbacks(fetchRunnable);
        handler.postDelayed(fetchRunnable, 2000L);
    }

    private void stopPlayback() {
        playController.stop();
    }

    private String buildLogParams() {
        // Gives "liveStreamId: " followed by the stream id, or "liveStreamId: null live play
        // config" when the controller has no config.
        return new StringBuilder("liveStreamId: ").append(playController.getPlayConfig() == null ? "null live play config" : playController.getPlayConfig().mLiveStreamId).toString();
    }

    @Override
    public final void fetchFromServer() {
        requestPlayConfig();
    }

    @Override
    public final void addPlayerListener(PlayerListener observer) {
        listeners.add(observer);
    }
}
