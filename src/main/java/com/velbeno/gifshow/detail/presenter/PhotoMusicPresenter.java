/*
 * Plays background music for a photo detail page through a PhotoPlayerController, driven by the
 * page's slide-play start and stop callbacks and by PlayEvent bus events. onBind adds a listener
 * to the shared attach-listener list and registers a prepared listener on the controller.
 * onPlayStart marks the page resumed and starts or resumes music; onPlayStop logs stats and
 * releases the player. playMusic plays only while the fragment is visible and no pause flag is
 * set. Its first call after bind or stop begins with playMusicAt index 0, and later calls resume.
 */
package com.velbeno.gifshow.detail.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.BitFlags;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoMusicPresenter extends PresenterV2 {
    List<SlidePlayListener> attachListeners;
    BaseRecyclerFragment fragment;
    Holder<PhotoDetailLogger> musicLogger;
    PhotoPlayerController musicHelper;
    BitFlags pauseHelper;
    QPhoto photo;
    /**
     * Set by the first playMusic after bind or stop, and it decides between a fresh start and a
     * resume.
     */
    private boolean musicStarted;
    /**
     * True between onPlayStart and onPlayStop; bus events are ignored while it is false.
     */
    private boolean resumed;
    /**
     * Added to attachListeners in onBind so the page's slide-play callbacks reach this presenter.
     */
    private final com.velbeno.gifshow.detail.slideplay.SlidePlayListener playerListener = new SlidePlayListenerAdapter() {
        @Override
        public final void onPlayStart() {
            PhotoMusicPresenter.this.resumed = true;
            PhotoMusicPresenter.this.playMusic();
        }

        @Override
        public final void onPlayStop() {
            PhotoMusicPresenter.this.resumed = false;
            // Report stats and release the music player once the page is left
            PhotoMusicPresenter photoMusicPresenter = PhotoMusicPresenter.this;
            // When the controller or its player is absent, nothing is released and musicStarted
            // keeps its value.
            if (photoMusicPresenter.musicHelper != null && photoMusicPresenter.musicHelper.player != null) {
                // Video stats are logged only if the player reached the prepared state.
                if (photoMusicPresenter.musicHelper.player.prepared) {
                    photoMusicPresenter.musicLogger.get().setVideoQosJson(photoMusicPresenter.musicHelper.player.getVideoStatJson());
                }
                PhotoPlayerController photoPlayerController = photoMusicPresenter.musicHelper;
                photoPlayerController.player.releaseAsync();
                photoPlayerController.cycleTimer.stop();
                // Cache cleanup runs only when a cache callback was set. With caching enabled,
                // noOpInit is called; otherwise the callback is unregistered from the proxy
                // manager.
                if (photoPlayerController.cacheCallback != null) {
                    if (PhotoPlayerConfig.isCacheEnabled()) {
                        KwaiMediaPlayerHolder.noOpInit();
                    } else {
                        GifshowApplication.getProxyManager().unregisterListener(photoPlayerController.cacheCallback);
                    }
                }
                // Cleared so the next playMusic starts the music afresh instead of resuming it.
                photoMusicPresenter.musicStarted = false;
            }
        }
    };

    @Override
    protected final void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // onUnbind unregisters from the bus, so a rebind registers again here. The isRegistered
        // check avoids registering twice right after onCreate.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.musicStarted = false;
        // The listener is added to the shared list on every bind.
        this.attachListeners.add(this.playerListener);
        String[] musicUrls = this.musicHelper.getMusicUrls();
        // The first music URL is logged only for image photos that have at least one URL.
        if (musicUrls != null && musicUrls.length > 0 && this.photo.getType() == PhotoType.IMAGE.toInt()) {
            this.musicLogger.get().setMusicUrl(musicUrls[0]);
        }
        // A new MusicPreparedListener is added to the controller on each bind.
        this.musicHelper.addOnPreparedListener(new MusicPreparedListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayEvent playEvent) {
        // Only events for this presenter's photo, and only while resumed, affect the music. RESUME
        // goes through playMusic with its visibility and pause checks, while PAUSE pauses
        // directly.
        if (this.resumed && this.photo.equals(playEvent.photo)) {
            if (playEvent.status == PlayEvent.Status.RESUME) {
                playMusic();
            } else if (playEvent.status == PlayEvent.Status.PAUSE) {
                this.musicHelper.pause();
            }
        }
    }

    private void playMusic() {
        // Any flag set in pauseHelper blocks playback, as does an invisible page.
        if (this.fragment.pageHelper.visible && !this.pauseHelper.hasFlags()) {
            if (!this.musicStarted) {
                this.musicStarted = true;
                PhotoPlayerController photoPlayerController = this.musicHelper;
                // The controller is reset before a fresh start.
                photoPlayerController.reset();
                String[] musicUrls = photoPlayerController.getMusicUrls();
                if (musicUrls != null && musicUrls.length > 0) {
                    // The volume comes from the photo: the atlas volume when it has atlas info,
                    // else the single-picture volume, 1.0 for KTV, and 0.5 otherwise or when the
                    // photo is null. For example, a KTV photo with neither atlas info nor a single
                    // picture plays at 1.0.
                    float atlasMusicVolume;
                    if (photoPlayerController.photo != null) {
                        if (photoPlayerController.photo.getAtlasInfo() != null) {
                            atlasMusicVolume = photoPlayerController.photo.getAtlasMusicVolume();
                        } else if (photoPlayerController.photo.getSinglePicture() != null) {
                            atlasMusicVolume = photoPlayerController.photo.getSinglePictureMusicVolume();
                        } else if (photoPlayerController.photo.isKtv()) {
                            atlasMusicVolume = 1.0f;
                        } else {
                            atlasMusicVolume = 0.5f;
                        }
                    } else {
                        atlasMusicVolume = 0.5f;
                    }
                    photoPlayerController.playMusicAt(0, musicUrls, atlasMusicVolume);
                }
            } else if (this.musicHelper.wasPlaying) {
                this.musicHelper.resume();
            }
        }
    }
}
