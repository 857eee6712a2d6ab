/*
 * Drives a KwaiMediaPlayerHolder that renders into a TextureView and exposes it as a
 * PlayerControl. The constructor installs its own SurfaceTextureListener, which builds a Surface
 * when the texture becomes available, hands it to the player, replays any request parked in
 * pendingPlay, and tears the Surface down when the texture is destroyed. Playback starts through
 * setDataSource for a local file or setDataSourceWithCache for a URL backed by a cache file; both
 * park the request while no Surface exists. Player callbacks for buffering, completion, errors and
 * a first-frame check on texture updates go to the PlayerEventListener, and each texture callback
 * is passed on to userSurfaceTextureListener afterwards.
 */
package com.velbeno.plugin.media.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.media.player.PlayerControl;
import com.velbeno.gifshow.media.player.UnknownMediaPlayerException;
import com.velbeno.utility.Log;
import com.velbeno.video.proxy.CacheListener;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PhotoVideoKsPlayer implements PlayerControl {

    /**
     * Created once in the constructor and never reassigned here; release() only asks it to release
     * asynchronously.
     */
    KwaiMediaPlayerHolder player;
    /**
     * Remembers which texture the current Surface wraps, so a repeated availability callback for
     * the same texture keeps the existing Surface.
     */
    SurfaceTexture surfaceTexture;
    Surface surface;
    private boolean audioEnabled;
    /**
     * Makes onPlaybackStarted fire once per start; cleared when the texture is destroyed, on
     * resume and when the player reports info code 3.
     */
    boolean firstFrameRendered;
    /**
     * Optional listener that receives each TextureView callback after this class has handled it,
     * since the constructor takes the view's single listener slot.
     */
    TextureView.SurfaceTextureListener userSurfaceTextureListener;
    /**
     * A request made while surface was null; the next onSurfaceTextureAvailable runs it and clears
     * it.
     */
    PendingPlay pendingPlay;
    PlayerControl.PlayerEventListener playerEventListener;
    /**
     * Starts true in the constructor and is applied to the player each time a data source is set
     * up.
     */
    private boolean looping;
    /**
     * Last file passed to either data-source method; setDataSourceWithCache checks its length to
     * choose local playback.
     */
    private File file;

    /**
     * The holder is built with false and logging switched on before the listener is installed.
     */
    public PhotoVideoKsPlayer(TextureView textureView) {
        looping = true;
        player = new KwaiMediaPlayerHolder(false);
        audioEnabled = true;
        player.enableLog();
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
                // A new texture replaces the Surface: the old one is released first so only one
                // Surface is live, and the player is pointed at the new one.
                if (PhotoVideoKsPlayer.this.surfaceTexture != surfaceTexture) {
                    if (surface != null) {
                        surface.release();
                        surface = null;
                    }
                    surface = new Surface(surfaceTexture);
                    PhotoVideoKsPlayer.this.surfaceTexture = surfaceTexture;
                    if (player != null) {
                        player.setSurface(surface);
                        Log.e("PhotoVideoKSPlayer", "setSurface");
                    }
                }
                // Replaying here means the parked call now sees a non-null surface and sets up
                // playback instead of parking again.
                if (pendingPlay != null) {
                    pendingPlay.run();
                    pendingPlay = null;
                }
                if (userSurfaceTextureListener != null) {
                    userSurfaceTextureListener.onSurfaceTextureAvailable(surfaceTexture, i, i2);
                }
            }

            @Override
            public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
                if (PhotoVideoKsPlayer.this.userSurfaceTextureListener != null) {
                    PhotoVideoKsPlayer.this.userSurfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, i, i2);
                }
            }

            @Override
            public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Clearing the flag lets the next playback on a fresh texture report start again;
                // the player is detached before the Surface it uses is released.
                PhotoVideoKsPlayer.this.firstFrameRendered = false;
                if (player != null) {
                    player.setSurface((Surface) null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                PhotoVideoKsPlayer.this.surfaceTexture = null;
                if (PhotoVideoKsPlayer.this.userSurfaceTextureListener != null) {
                    PhotoVideoKsPlayer.this.userSurfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
                }
                Log.e("PhotoVideoKSPlayer", "setSurface null");
                // Returning true lets the framework release the SurfaceTexture itself, which is
                // why the reference is dropped above.
                return true;
            }

            @Override
            public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                // Playback counts as started on the first texture update where the player is
                // playing and its position is past 0; earlier updates, such as during preparing,
                // are ignored. For example, an update at position 0 does nothing, and the next one
                // at 33 fires onPlaybackStarted once.
                if (!(firstFrameRendered || player == null || !player.isPlaying() || player.player == null || player.player.getCurrentPosition() <= 0)) {
                    firstFrameRendered = true;
                    if (playerEventListener != null) {
                        playerEventListener.onPlaybackStarted(PhotoVideoKsPlayer.this);
                    }
                }
                if (PhotoVideoKsPlayer.this.userSurfaceTextureListener != null) {
                    PhotoVideoKsPlayer.this.userSurfaceTextureListener.onSurfaceTextureUpdated(surfaceTexture);
                }
            }
        });
        // Picks up a texture that already exists when the listener is installed; the player
        // receives this Surface only when a data source is set.
        if (textureView.getSurfaceTexture() != null) {
            surfaceTexture = textureView.getSurfaceTexture();
            surface = new Surface(surfaceTexture);
        }
    }

    @Override
    public final synchronized boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * Chooses by state: with no Surface the request is parked; while preparing or playing it is
     * ignored; once prepared it just starts; otherwise the player is configured and prepared for
     * the file's absolute path. A non-null file is needed whenever a Surface exists.
     */
    @Override
    public final synchronized void setDataSource(File file) {
        Log.d("PhotoVideoKSPlayer", "call play file");

        this.file = file;
        if (surface == null) {
            pendingPlay = new PendingPlay(null, null, file);
        } else if (isPreparing() || isPlaying()) {
            Log.d("PhotoVideoKSPlayer", "isPreparing or isPlaying");
            return;
        } else if (isPrepared()) {
            Log.d("PhotoVideoKSPlayer", "hasPrepared then start");
            player.start();
        } else {
            try {
                Log.d("PhotoVideoKSPlayer", "setDataSource");
                player.setLooping(looping);
                player.setSurface(surface);
                // Info 3 clears firstFrameRendered so the next texture update with a positive
                // position reports playback start; 701 and 702 both trigger the same
                // onBufferingUpdate, so the listener cannot tell start from end by the call alone.
                player.setInfoListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener() {
                    @Override
                    public final boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i2) {
                        switch (i) {
                            case 3: /* video rendering start */
                                firstFrameRendered = false;
                                break;
                            case 701: /* buffering start */
                                if (playerEventListener != null) {
                                    playerEventListener.onBufferingUpdate(PhotoVideoKsPlayer.this);
                                    break;
                                }
                                break;
                            case 702: /* buffering end */
                                if (playerEventListener != null) {
                                    playerEventListener.onBufferingUpdate(PhotoVideoKsPlayer.this);
                                    break;
                                }
                                break;
                        }
                        return false;
                    }
                });
                player.addCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(IMediaPlayer iMediaPlayer) {
                        if (playerEventListener != null) {
                            playerEventListener.onCompletion(PhotoVideoKsPlayer.this);
                        }
                    }
                });
                // onPrepared honors a pause requested during preparation: if paused is set on the
                // holder, it pauses instead of starting.
                player.prepareVod(file.getAbsolutePath(), new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(IMediaPlayer iMediaPlayer) {
                        Log.d("PhotoVideoKSPlayer", "onPrepared");
                        if (player.paused) {
                            Log.d("PhotoVideoKSPlayer", "pause");
                            player.pause();
                            return;
                        }
                        Log.d("PhotoVideoKSPlayer", "start");
                        player.start();
                    }
                }, new IMediaPlayer.OnErrorListener() {
                    @Override
                    public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                        Log.d("PhotoVideoKSPlayer", "onError:" + what + "/" + extra);
                        if (playerEventListener != null) {
                            playerEventListener.onError(PhotoVideoKsPlayer.this, new UnknownMediaPlayerException(what, extra));
                        }
                        return false;
                    }
                }, false);
                // start is also issued right after prepareVod returns, before onPrepared;
                // onPrepared then starts or pauses again.
                player.start();
                configureHevcDecoder();
            } catch (Throwable e) {
                // Any failure during setup reaches the listener as MEDIA_ERROR_UNKNOWN with extra
                // 0.
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                if (playerEventListener != null) {
                    playerEventListener.onError(PhotoVideoKsPlayer.this, new UnknownMediaPlayerException(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
                }
            }
        }
    }

    /**
     * Sends the player a JSON config naming libqy265dec as the HEVC decoder; a JSONException while
     * building it is logged and ignored.
     */
    private void configureHevcDecoder() {
        Log.d("PhotoVideoKSPlayer", new StringBuilder("Setting hevc_codec_name").append("libqy265dec").toString());
        JSONObject options = new JSONObject();
        try {
            options.put("hevc_codec_name", "libqy265dec");
            player.setConfigJson(options.toString());
        } catch (JSONException e) {
            Log.w("PhotoVideoKSPlayer", "Ignore JSON exception", e);
        }
    }

    @Override
    public final int getVideoWidth() {
        // Reads the holder's fields directly; unlike getDuration there is no null check on player.
        return player.videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        return player.videoHeight;
    }

    @Override
    public final String getVideoComment() {
        StreamQosInfo streamQosInfo = player.getStreamQosInfo();
        // Empty string when the player has no QoS info yet.
        return streamQosInfo == null ? "" : streamQosInfo.videoComment;
    }

    @Override
    public final float getVideoAvgFps() {
        return player.getVideoAvgFps();
    }

    @Override
    public final int getBitrate() {
        // The holder's bitrate is narrowed to int.
        return (int) player.getBitrate();
    }

    /**
     * A cache file with any content, length above 0, is played locally through setDataSource;
     * otherwise the URL and host are prepared, with no start until onPrepared. The file must be
     * non-null because its length is read. A parked request keeps the URL, so PendingPlay routes
     * back here.
     */
    @Override
    public final synchronized void setDataSourceWithCache(String url, String host, File file) {
        Log.d("PhotoVideoKSPlayer", "call play url");

        this.file = file;
        if (surface == null) {
            pendingPlay = new PendingPlay(url, host, file);
        } else if (this.file.length() > 0) {
            setDataSource(file);
        } else {
            // Unlike setDataSource, a call during preparation restarts a paused holder instead of
            // being ignored.
            if (isPreparing()) {
                if (player.paused) {
                    player.start();
                }
                Log.d("PhotoVideoKSPlayer", "isPreparing");
            } else if (isPrepared()) {
                Log.d("PhotoVideoKSPlayer", "hasPrepared then start");
                player.start();
            } else {
                try {
                    Log.d("PhotoVideoKSPlayer", "setDataSource");
                    player.setLooping(looping);
                    player.setSurface(surface);
                    player.setInfoListener(new IMediaPlayer.OnInfoListener() {
                        @Override
                        public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                            switch (what) {
                                case 3: /* video rendering start */
                                    firstFrameRendered = false;
                                    break;
                                case 701: /* buffering start */
                                    if (playerEventListener != null) {
                                        playerEventListener.onBufferingUpdate(PhotoVideoKsPlayer.this);
                                        break;
                                    }
                                    break;
                                case 702: /* buffering end */
                                    if (playerEventListener != null) {
                                        playerEventListener.onBufferingUpdate(PhotoVideoKsPlayer.this);
                                        break;
                                    }
                                    break;
                            }
                            return false;
                        }
                    });
                    // Setup failures here are only printed and no onError is sent; the decoder
                    // config and completion listener are attached after the prepare call.
                    player.prepareVodWithHeaders(url, host, null, new IMediaPlayer.OnPreparedListener() {
                        @Override
                        public final void onPrepared(IMediaPlayer iMediaPlayer) {
                            Log.d("PhotoVideoKSPlayer", "onPrepared");
                            if (player.paused) {
                                Log.d("PhotoVideoKSPlayer", "pause");
                                player.pause();
                                return;
                            }
                            Log.d("PhotoVideoKSPlayer", "start");
                            player.start();
                        }
                    }, new IMediaPlayer.OnErrorListener() {
                        @Override
                        public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                            Log.d("PhotoVideoKSPlayer", String.format("onError %d %d", what, extra));
                            if (playerEventListener != null) {
                                playerEventListener.onError(PhotoVideoKsPlayer.this, new UnknownMediaPlayerException(what, extra));
                            }
                            return false;
                        }
                    }, false, false, null);

                    configureHevcDecoder();

                    player.addCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(IMediaPlayer iMediaPlayer) {
                            if (playerEventListener != null) {
                                playerEventListener.onCompletion(PhotoVideoKsPlayer.this);
                            }
                            Log.d("PhotoVideoKSPlayer", "onCompletion");
                        }
                    });
                } catch (Throwable e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Pauses and reports onPlaybackStopped; if the pause throws IllegalStateException, it is
     * swallowed and the listener is not told.
     */
    @Override
    public final synchronized void pause() {
        Log.d("PhotoVideoKSPlayer", "call pause");
        if (player != null) {
            try {
                Log.d("PhotoVideoKSPlayer", "mp pause");
                player.pause();
                if (playerEventListener != null) {
                    playerEventListener.onPlaybackStopped();
                }
            } catch (IllegalStateException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Not synchronized, unlike pause. Clearing firstFrameRendered makes the next advancing frame
     * fire onPlaybackStarted again.
     */
    @Override
    public final void resume() {
        Log.d("PhotoVideoKSPlayer", "call resume");
        if (player != null) {
            firstFrameRendered = false;
            try {
                Log.d("PhotoVideoKSPlayer", "mp start");
                player.start();
            } catch (IllegalStateException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public final synchronized void setAudioEnabled(boolean enabled) {
        // Acts only on a change and only with a player; both volume channels go to 1 when enabled
        // and 0 when muted, so setAudioEnabled(false) gives setVolume2(0, 0).
        if (audioEnabled != enabled && player != null) {
            audioEnabled = enabled;
            player.setVolume2(audioEnabled ? 1.0f : 0.0f, !audioEnabled ? 0.0f : 1.0f);
        }
    }

    @Override
    public final void setOnPlayerEventListener(PlayerEventListener playerEventListener) {
        this.playerEventListener = playerEventListener;
    }

    /**
     * Same as release.
     */
    @Override
    public final synchronized void stop() {
        release();
    }

    /**
     * Asks the holder to release asynchronously and then fires onRelease, even when the release
     * threw IllegalStateException.
     */
    @Override
    public final synchronized void release() {
        Log.d("PhotoVideoKSPlayer", "call release");
        try {
            Log.d("PhotoVideoKSPlayer", "mp release");
            player.releaseAsync();
        } catch (IllegalStateException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        if (playerEventListener != null) {
            playerEventListener.onRelease(PhotoVideoKsPlayer.this);
        }
    }

    /**
     * Both flags live on the holder; PlayerErrorListener clears them when the player reports an
     * error.
     */
    private synchronized boolean isPreparing() {
        return player.preparing;
    }

    @Override
    public final synchronized boolean isPrepared() {
        return player.prepared;
    }

    @Override
    public final long getDuration() {
        // Returns 0 until the holder reports prepared.
        return (player == null || !isPrepared()) ? 0 : player.getDuration();
    }

    @Override
    public final long getCurrentPosition() {
        return (player == null || !isPrepared()) ? 0 : player.getCurrentPosition();
    }

    /**
     * Installs a one-shot seek listener that removes itself and then calls the caller's listener
     * with null, since no android MediaPlayer exists here. The position is cast to int, so values
     * above Integer.MAX_VALUE wrap.
     */
    @Override
    public final void seekTo(long position, final MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        if (player != null) {
            player.setSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
                @Override
                public final void onSeekComplete(IMediaPlayer iMediaPlayer) {
                    if (player != null) {
                        player.setSeekCompleteListener(null);
                        if (onSeekCompleteListener != null) {
                            onSeekCompleteListener.onSeekComplete(null);
                        }
                    }
                }
            });
            player.seekTo((int) position);
        }
    }

    @Override
    public final void setLooping(boolean looping) {
        // The value is kept even without a player so later data-source setups apply it; exceptions
        // from the player are printed and ignored.
        this.looping = looping;
        try {
            if (player != null) {
                player.setLooping(this.looping);
            }
        } catch (Throwable e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public final void setProxyDataSource(CacheListener listener, String url) {
        // The cache listener goes either to the player's own cache sessions or to the
        // application's proxy manager for the URL, depending on whether caching is done in the
        // player.
        if (PhotoPlayerConfig.isCacheEnabledInPlayer()) {
            player.addCacheSessionListener(listener);
        } else {
            GifshowApplication.getProxyManager().registerListener(listener, url);
        }
    }

    @Override
    public final String getKwaiSignature() {
        return player.getKwaiSignature();
    }

    /**
     * One parked playback request. run does nothing without a file, uses setDataSource when the
     * URL is null or empty, and otherwise setDataSourceWithCache; since it runs once a Surface is
     * set, the call proceeds rather than parking again.
     */
    final class PendingPlay implements Runnable {
        File file;
        String url;
        String host;

        public PendingPlay(String url, String host, File file) {
            this.file = file;
            this.url = url;
            this.host = host;
        }

        @Override
        public final void run() {
            if (file != null) {
                if (TextUtils.isEmpty(url)) {
                    setDataSource(file);
                } else {
                    setDataSourceWithCache(url, host, file);
                }
            }
        }
    }
}
