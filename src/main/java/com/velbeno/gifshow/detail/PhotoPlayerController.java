/*
 * Plays the background music of a photo (atlas, single picture or KTV song) through a
 * KwaiMediaPlayerHolder. playMusicAt picks a local path, a cached file or a proxy URL for one CDN
 * entry, prepares the player and attaches the PlayerXxx listener classes. Those listeners call
 * back into this controller's fields. When the proxy reports a download failure, the next URL in
 * the array is tried. The pause and resume calls share the fields playPosition, wasPlaying,
 * resumeAfterCompletion and suspended with the prepared and completion listeners, and reset clears
 * the three flags.
 */
package com.velbeno.gifshow.detail;

import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.async.AsyncExecutor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.Music;
import com.velbeno.gifshow.model.MusicType;
import com.velbeno.utility.IntervalTimer;
import com.velbeno.gifshow.music.util.MusicCacheUtils;
import com.velbeno.gifshow.util.MarkerInterface;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.utility.Md5Utils;
import com.velbeno.utility.StringUtils;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.tools.ProxyListener;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PhotoPlayerController {
    public ProxyListener cacheCallback;
    /**
     * While true, resume does nothing; the prepared listener treats it like a pending resume.
     */
    boolean suspended;
    /**
     * Counts proxy download failures across calls, bounding how many fallback URLs are tried; it
     * is not reset here.
     */
    private int errorCount;
    IMediaPlayer.OnCompletionListener completionListener;
    IMediaPlayer.OnErrorListener errorListener;
    IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    public final QPhoto photo;
    List<IMediaPlayer.OnPreparedListener> preparedListeners;
    private MarkerInterface stallChecker;
    /**
     * Position saved by pause and sought back to by resume.
     */
    private long playPosition = 0;
    public boolean wasPlaying = false;
    /**
     * Set by pause before the player is prepared and by the completion listener after playback;
     * either way a later resume restarts playback.
     */
    boolean resumeAfterCompletion = false;
    private boolean looping = true;
    public IntervalTimer cycleTimer = new IntervalTimer(100, new Runnable() {
        @Override
        public final void run() {
            if (PhotoPlayerController.this.player.prepared && PhotoPlayerController.this.player.isPlaying()) {
                PhotoPlayerController.this.player.getCurrentPosition();
            }
        }
    });
    final Fragment fragment;
    public final KwaiMediaPlayerHolder player = new KwaiMediaPlayerHolder(false);

    /**
     * Source priority is atlas music, then single-picture music, then KTV music. A null photo
     * yields an empty array, and a photo matching none of the three passes null cdnUrls to
     * getValidUrls.
     */
    public final String[] getMusicUrls() {
        CDNUrl[] cdnUrls = null;
        if (this.photo == null) {
            return new String[0];
        }
        if (this.photo.getAtlasInfo() != null) {
            cdnUrls = this.photo.getAtlasMusicCdn();
        } else if (this.photo.getSinglePicture() != null) {
            cdnUrls = this.photo.getSinglePictureMusicCdn();
        } else if (this.photo.isKtvSong()) {
            cdnUrls = this.photo.getKtvMusicCdn();
        }
        return UrlUtil.getValidUrls(cdnUrls, "");
    }

    public final void pause() {
        // Pausing before preparation leaves nothing to pause, so the flag makes the next resume
        // start playback anyway.
        if (!this.player.prepared) {
            this.resumeAfterCompletion = true;
        }
        if (this.player.isPlaying()) {
            this.playPosition = this.player.getCurrentPosition();
            this.player.pause();
            this.cycleTimer.stop();
            this.wasPlaying = true;
        }
    }

    public final void resume() {
        // Playback restarts only if something was paused or completed and the controller is not
        // suspended; reset then clears those flags so a second resume does nothing.
        if (!this.suspended && (this.wasPlaying || this.resumeAfterCompletion)) {
            this.player.seekTo(this.playPosition);
            stopPlayer();
            reset();
        }
    }

    public final void reset() {
        this.wasPlaying = false;
        this.resumeAfterCompletion = false;
        this.suspended = false;
    }

    /**
     * Starts playback, ignoring any exception from the player, and starts cycleTimer only when
     * stallChecker is non-null.
     */
    void stopPlayer() {
        try {
            this.player.start();
        } catch (Exception unused) {
        }
        if (this.stallChecker != null) {
            this.cycleTimer.start();
        }
    }

    /**
     * index must be within musicUrls and its entry non-null, or the lookup and getBytes throw. The
     * id is the MD5 of the raw URL, which ties the cache file and cache key to that URL.
     */
    public final void playMusicAt(final int index, final String[] musicUrls, final float volume) {
        String url;
        Music music = new Music();
        String rawUrl = musicUrls[index];
        music.mType = MusicType.BGM;
        music.mId = Md5Utils.md5(rawUrl.getBytes());
        music.mUrl = rawUrl;
        // A non-empty value that does not start with http is used as is, for example a local file
        // path. An empty value or an http URL goes through the cache check instead.
        if (!StringUtils.isEmpty((CharSequence) rawUrl) && !rawUrl.startsWith("http")) {
            url = rawUrl;
        } else if (MusicCacheUtils.getCacheFile(music).exists()) {
            url = Uri.fromFile(MusicCacheUtils.getCacheFile(music)).toString();
        } else {
            // Only the uncached network case gets a proxy URL and a download listener, and only
            // that listener can trigger the fallback to the next URL.
            url = GifshowApplication.getProxyManager().getProxyUrl(music.mUrl, MusicCacheUtils.getCacheKey(music));
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            final String sourceUrl = rawUrl;
            ProxyListener proxyListener = new ProxyListener() {
                @Override
                public final void onCompleted(DownloadReceipt downloadReceipt) {
                    AsyncExecutor.submit(new CdnLoadSuccessTask(PhotoPlayerController.this, downloadReceipt, sourceUrl, elapsedRealtime));
                }

                @Override
                public final void onFailure(Throwable error, DownloadReceipt downloadReceipt) {
                    AsyncExecutor.submit(new CdnLoadFailureTask(downloadReceipt, sourceUrl, elapsedRealtime, error));
                    PhotoPlayerController.this.errorCount++;
                    // Falls back to the next CDN url.
                    if (PhotoPlayerController.this.errorCount < musicUrls.length) {
                        PhotoPlayerController.this.playMusicAt(index + 1, musicUrls, volume);
                    }
                }
            };
            // A previous listener is unregistered from the proxy manager only when caching happens
            // outside the player; with player caching on, the old listener is not removed here.
            if (this.cacheCallback != null) {
                if (PhotoPlayerConfig.isCacheEnabledInPlayer()) {
                    KwaiMediaPlayerHolder.noOpInit();
                } else {
                    GifshowApplication.getProxyManager().unregisterListener(this.cacheCallback);
                }
            }
            this.cacheCallback = proxyListener;
            // The new listener goes to the player's cache session when player caching is on, and
            // otherwise to the proxy manager for this URL.
            if (PhotoPlayerConfig.isCacheEnabledInPlayer()) {
                this.player.addCacheSessionListener(this.cacheCallback);
            } else {
                GifshowApplication.getProxyManager().registerListener(this.cacheCallback, url);
            }
        }
        // The previous playback is released and the timer stopped before each new prepare.
        // Exceptions during setup are printed rather than thrown, so a failed prepare leaves the
        // player released.
        if (this.photo != null) {
            this.player.releaseAsync();
            this.cycleTimer.stop();
            try {
                this.player.setLooping(this.looping);
                this.player.prepareVod(url, new PlayerPreparedListener(this), new PlayerErrorListener(this), true);
                this.player.setVolume2(volume, volume);
                this.player.addCompletionListener(new PlayerCompletionListener(this));
                this.player.setSeekCompleteListener(new PlayerSeekCompleteListener(this));
            } catch (Throwable throwable) {
                ThrowableExtension.printStackTrace(throwable);
            }
        }
    }

    /**
     * Creates the listener list lazily; listeners are kept in the order added and called in that
     * order by PlayerPreparedListener.
     */
    public final void addOnPreparedListener(IMediaPlayer.OnPreparedListener onPreparedListener) {
        if (this.preparedListeners == null) {
            this.preparedListeners = new ArrayList<>();
        }
        this.preparedListeners.add(onPreparedListener);
    }

    public PhotoPlayerController(Fragment fragment, QPhoto qPhoto) {
        this.fragment = fragment;
        this.photo = qPhoto;
    }
}
