/*
 * Drives video playback for one photo's detail view, using bind and unbind, page slide callbacks,
 * list scrolling and EventBus play events. onBind registers listeners on the shared
 * DetailVideoPlayModule and on the injected scroll and slide listener collections, passes play
 * address details to the logger, then calls startPlayback. startPlayback starts the player if it
 * is already prepared and installs a prepared listener for later. The scroll offset, compared with
 * the visible player height, decides whether playback resumes or a comments pause is logged, and
 * isActive gates event handling and starting. Play time between startPlayer and a pause or stop is
 * added to PlayDurationStat.
 */
package com.velbeno.gifshow.detail.presenter;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifmaker.mvps.utils.ProviderHelper;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.BitFlags;
import com.velbeno.gifshow.detail.PlayDurationStat;
import com.velbeno.gifshow.detail.event.DrawableState;
import com.velbeno.gifshow.detail.event.PlayEvent;
import com.velbeno.gifshow.detail.event.PlayerEvent;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.feed.VideoFeed;
import com.velbeno.gifshow.events.FeedPayEvent;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.model.PlayAddress;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.plugin.media.player.PerfTimer;
import com.velbeno.plugin.media.player.PhotoVideoPlayerView;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PhotoMediaPlayerPresenter extends PresenterV2 {
    /**
     * Delay before scheduleSlideNext posts the pager refresh task.
     */
    private static final long AUTO_SLIDE_NEXT_DELAY_MILLIS = 250;

    /**
     * Set by a STOP event. While set, PAUSE schedules resumePlayer instead of pausing, and RESUME
     * re-initialises and prepares the player. onBind clears it.
     */
    private boolean isPendingResume;
    DetailVideoPlayModule detailManager;
    Holder<PhotoDetailLogger> detailLogger;
    /**
     * Any set flag stops resumeAfterScroll and a RESUME event from starting the player.
     */
    BitFlags pauseState;
    private boolean pendingPlayTrigger;
    BaseRecyclerFragment pageChecker;
    Set<RecyclerView.OnScrollListener> scrollListeners;
    Holder<Boolean> isFullScreen;
    PublishSubject<PlayerEvent> playerEvents;
    PublishSubject<DrawableState> photoDetailEvents;
    @BindView(2131493803)
    View mPlayerContainer;
    @BindView(2131493765)
    View mRootView;
    QPhoto photo;
    Holder<Boolean> isPageSelected;
    Holder<Boolean> isPlayerVisible;
    List<SlidePlayListener> slidePlayListeners;
    /**
     * Pixels subtracted from the player height in full screen, computed once in onCreate.
     */
    private int titleBarOffset;
    private IMediaPlayer.OnInfoListener infoListener;
    /**
     * Set by onBind, onPlayStart and onSlideIn, and cleared by onPlayStop and onSlideOut. Event
     * handlers and startPlayback only start playback while it is true.
     */
    boolean isActive;
    Holder<Boolean> isCommentsOpen;
    QPreInfo preInfo;
    SlidePlayViewPager slidePlayViewPager;
    Holder<Integer> scrollOffset;
    private Disposable detailVideoPlayerSubscription;
    private Handler delayHandler;
    /**
     * Wall-clock time of the last counted start. Zero means no span is open, so pause or stop adds
     * nothing.
     */
    private long lastPlayStartTime;
    /**
     * Kept so the next startPlayback can remove it before adding a fresh one, leaving one listener
     * from this presenter.
     */
    private PhotoMediaPlayerPreparedListener lastPreparedListener;
    private final RecyclerView.OnScrollListener scrollListener;
    private final SlidePlayListener slidePlayCallback;

    public PhotoMediaPlayerPresenter() {
        this.pauseState = new BitFlags();
        this.pendingPlayTrigger = false;
        this.delayHandler = new Handler();
        // Example: the container is 600 px tall, in full screen, with a titleBarOffset of 150, so
        // the visible height is 450. A scroll offset of -300 gives |300| < 450, so playback
        // resumes. An offset of 500 logs a comments pause instead.
        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleHeight;
                if (PhotoMediaPlayerPresenter.this.isFullScreen.get().booleanValue()) {
                    visibleHeight = PhotoMediaPlayerPresenter.this.mPlayerContainer.getHeight() - PhotoMediaPlayerPresenter.this.titleBarOffset;
                } else {
                    visibleHeight = PhotoMediaPlayerPresenter.this.mPlayerContainer.getHeight();
                }
                if (Math.abs(PhotoMediaPlayerPresenter.this.scrollOffset.get().intValue()) < visibleHeight) {
                    // A height of zero means the container is not laid out. Logging is skipped,
                    // but resumeAfterScroll still runs.
                    if (visibleHeight > 0) {
                        PhotoMediaPlayerPresenter.this.detailLogger.get().exitPauseForComments();
                    }
                    PhotoMediaPlayerPresenter.this.resumeAfterScroll();
                } else if (visibleHeight > 0) {
                    PhotoMediaPlayerPresenter.this.detailLogger.get().enterPauseForComments();
                }
            }
        };
        this.slidePlayCallback = new SlidePlayListenerAdapter() {
            @Override
            public final void onPlayStart() {
                PhotoMediaPlayerPresenter.this.isActive = true;
                // If the player is prepared it starts now. Otherwise only prepare timing begins,
                // and the prepared listener from startPlayback takes over later.
                if (PhotoMediaPlayerPresenter.this.detailManager.player.prepared) {
                    PhotoMediaPlayerPresenter.this.detailLogger.get().setShouldLogPlayedTime(true);
                    PhotoMediaPlayerPresenter.this.startPlayer();
                    return;
                }
                PhotoMediaPlayerPresenter.this.detailLogger.get().startPrepare();
            }

            @Override
            public final void onPlayStop() {
                PhotoMediaPlayerPresenter.this.isActive = false;
            }

            @Override
            public final void onSlideIn() {
                PhotoMediaPlayerPresenter.this.isActive = true;
                // Starts only when the player is prepared but not already playing, so repeated
                // slide-ins do not call start again.
                if (PhotoMediaPlayerPresenter.this.detailManager.player.prepared && !PhotoMediaPlayerPresenter.this.detailManager.player.isPlaying()) {
                    PhotoMediaPlayerPresenter.this.startPlayer();
                }
            }

            @Override
            public final void onSlideOut() {
                PhotoMediaPlayerPresenter.this.isActive = false;
            }
        };
    }

    /** Restarts playback once the player scrolled back into view, if a play was pending. */
    private void resumeAfterScroll() {
        // Both conditions are needed. The trigger is cleared even when pause flags or open
        // comments then block the start.
        if (this.detailManager.player.prepared && this.pendingPlayTrigger) {
            this.pendingPlayTrigger = false;
            if (!this.pauseState.hasFlags() && !this.isCommentsOpen.get().booleanValue()) {
                startPlayer();
            }
        }
    }

    @Override
    protected final void onBind() {
        if (!this.isPageSelected.get().booleanValue()) {
            this.isActive = true;
            this.detailLogger.get().startPrepare();
        }
        // Disposes any previous subscription before holding the new one, so a rebind keeps one
        // live subscription.
        this.detailVideoPlayerSubscription = DisposableHelper.disposeAndThen(this.detailVideoPlayerSubscription, new PhotoMediaPlayerSubscribeFunction(this));
        DetailVideoPlayModule detailVideoPlayModule = this.detailManager;
        IMediaPlayer.OnInfoListener photoMediaPlayerInfoListener = new PhotoMediaPlayerInfoListener(this);
        this.infoListener = photoMediaPlayerInfoListener;
        detailVideoPlayModule.addOnInfoListener(photoMediaPlayerInfoListener);
        this.isPendingResume = false;
        // onCreate already registers, and EventBus throws if the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.scrollListeners.add(this.scrollListener);
        this.slidePlayListeners.add(this.slidePlayCallback);
        if (this.detailManager.cached) {
            this.detailLogger.get().setHasDownloaded(true);
        }
        PlayAddress playAddress;
        // The CDN player, looked up with the current data source, takes priority over the
        // multi-rate player. With neither, nothing is logged.
        if (detailVideoPlayModule.cdnPlayer != null) {
            playAddress = detailVideoPlayModule.cdnPlayer.getPlayAddress(detailVideoPlayModule.player.getDataSource());
        } else if (detailVideoPlayModule.multiRatePlayer != null) {
            playAddress = detailVideoPlayModule.multiRatePlayer.getPlayAddress();
        } else {
            playAddress = null;
        }
        if (playAddress != null) {
            this.detailLogger.get().setDnsResolveResult(playAddress.dnsResolveResult);
            this.detailLogger.get().setPlayUrl(playAddress.playUrl);
        }
        startPlayback();
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Title bar height plus, only when StatusBarUtils reports Marshmallow or later, the status
        // bar height.
        this.titleBarOffset = getContext().getResources().getDimensionPixelSize(R.dimen.title_bar_height) + (StatusBarUtils.isMarshmallowOrAbove() ? UiUtils.getStatusBarHeight(getContext()) : 0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected final void onUnbind() {
        EventBus.getDefault().unregister(this);
        this.scrollListeners.remove(this.scrollListener);
        this.slidePlayListeners.remove(this.slidePlayCallback);
        DisposableHelper.dispose(this.detailVideoPlayerSubscription);
        // Skips removal when no info listener was added, and nulls the field so a repeat unbind
        // does nothing.
        if (!(this.detailManager == null || this.infoListener == null)) {
            this.detailManager.removeOnInfoListener(this.infoListener);
            this.infoListener = null;
        }
        super.onUnbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayEvent event) {
        // Ignores events unless this presenter is active, its photo is a video, and the event
        // carries an equal photo.
        if (event != null && this.isActive && this.photo.getType() == PhotoType.VIDEO.toInt() && event.photo != null && this.photo.equals(event.photo)) {
            switch (event.status) {
                case PAUSE:
                    // After a STOP, a PAUSE posts resumePlayer 100 ms later on the thread utility
                    // instead of pausing.
                    if (this.isPendingResume) {
                        ThreadUtils.postDelayed(this::resumePlayer, 100L);
                        return;
                    } else {
                        pausePlayer();
                        return;
                    }
                case RESUME:
                    if (this.isPendingResume) {
                        // Clears the flag, emits the second drawable state, releases the player,
                        // signals RE_INIT and prepares again. Any exception ends handling quietly.
                        try {
                            this.isPendingResume = false;
                            resumePlayer();
                            this.playerEvents.onNext(PlayerEvent.RE_INIT);
                            this.detailManager.prepare();
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    } else if (!this.pauseState.hasFlags()) {
                        this.photoDetailEvents.onNext(DrawableState.getFirst());
                        int visibleHeight = this.isFullScreen.get().booleanValue()
                                ? this.mPlayerContainer.getHeight() - this.titleBarOffset
                                : this.mPlayerContainer.getHeight();
                        // Starts when the page is visible and either the container has no height
                        // yet or the scroll offset is within the visible height. Otherwise it logs
                        // a comments pause and pauses.
                        if (this.pageChecker.pageHelper.visible && (this.mPlayerContainer.getHeight() == 0 || Math.abs(this.scrollOffset.get().intValue()) < visibleHeight)) {
                            startPlayer();
                        } else {
                            this.detailLogger.get().enterPauseForComments();
                            pausePlayer();
                        }
                        // With no connection, a network tip task is posted to a new main-looper
                        // Handler.
                        if (!NetworkUtil.isNetworkConnected(FeedUtils.getPhotoDetailActivity(this))) {
                            new Handler().post(new PhotoMediaPlayerNetworkTipTask(this));
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                case PLAY:
                    startPlayback();
                    return;
                case STOP:
                    // Closes the open play-time span, as pausePlayer does, before stopping.
                    if (this.lastPlayStartTime > 0 && System.currentTimeMillis() > this.lastPlayStartTime) {
                        PlayDurationStat.getInstance().addPlayTime(DimenUtils.elapsedSince(this.lastPlayStartTime));
                        this.lastPlayStartTime = 0;
                    }
                    this.detailManager.checkAndPlay();
                    this.isPendingResume = true;
                    KwaiMediaPlayerHolder player = this.detailManager.player;
                    PerfTimer stopTimer = new PerfTimer(player.instanceId, "KwaiKSYMediaPlayer.stop", false);
                    // Stops the underlying media player under the holder's lock
                    synchronized (player.lock) {
                        player.paused = true;
                        if (player.player != null) {
                            player.player.stop();
                        }
                    }
                    stopTimer.mark("end");
                    this.playerEvents.onNext(PlayerEvent.PAUSE);
                    return;
                default:
                    return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FeedPayEvent event) {
        // Prepares only a video that is not a paid course and whose player is neither prepared nor
        // preparing, so repeated events do not prepare twice.
        if (event != null && this.isActive && this.photo.getType() == PhotoType.VIDEO.toInt() && !ProviderHelper.getBoolean(this.photo.getEntity(), VideoFeed.class, VideoFeed::isPayCourse) && !this.detailManager.player.prepared && !this.detailManager.player.preparing) {
            this.detailManager.prepare();
        }
    }

    final void startPlayback() {
        try {
            // Looping is set on every call, before the prepared check.
            this.detailManager.player.setLooping(true);
            if (this.detailManager.player.prepared) {
                this.detailLogger.get().endPrepare();
                this.detailLogger.get().setDuration(this.detailManager.player.getDuration());
                this.detailLogger.get().setShouldLogPlayedTime(true);
                if (this.isActive) {
                    startPlayer();
                    if (getActivity() instanceof GifshowActivity) {
                        getActivity();
                    }
                    // Only reached when prepared and active, so the pager refresh is scheduled
                    // once playback actually starts.
                    scheduleSlideNext();
                }
            }
            DetailVideoPlayModule detailVideoPlayModule = this.detailManager;
            PhotoMediaPlayerPreparedListener preparedListener = new PhotoMediaPlayerPreparedListener(this);
            // Each call replaces the prepared listener added by the previous call. The list is
            // created on first use.
            if (detailVideoPlayModule.preparedListeners == null) {
                detailVideoPlayModule.preparedListeners = new ArrayList<>();
            }
            if (this.lastPreparedListener != null) {
                detailVideoPlayModule.preparedListeners.remove(this.lastPreparedListener);
            }
            detailVideoPlayModule.preparedListeners.add(preparedListener);
            this.lastPreparedListener = preparedListener;
            // Posted on every call, whether or not playback started.
            EventBus.getDefault().post(new PhotoVideoPlayerView.PlayStartedEvent());
        } catch (Throwable t) {
            t.printStackTrace();
            ExceptionHandler.handleException(GifshowApplication.getAppContext(), t);
        }
    }

    void startPlayer() {
        // Does nothing unless the context is a resumed GifshowActivity. In that case the start
        // time is also left unchanged.
        if ((getContext() instanceof GifshowActivity) && ((GifshowActivity) getContext()).isResumed()) {
            this.lastPlayStartTime = System.currentTimeMillis();
            this.detailManager.player.start();
            // START is emitted only for a prepared player, even though start is called either way.
            if (this.detailManager.player.prepared) {
                this.playerEvents.onNext(PlayerEvent.START);
            }
        }
    }

    private void pausePlayer() {
        // Adds the milliseconds since the last start, only when playback started and that span is
        // positive.
        if (this.lastPlayStartTime > 0 && System.currentTimeMillis() > this.lastPlayStartTime) {
            // Example: a start at 1000 and a pause at 4500 add 3500 ms, then the span is closed by
            // resetting the start time to zero.
            PlayDurationStat.getInstance().addPlayTime(System.currentTimeMillis() - this.lastPlayStartTime);
            this.lastPlayStartTime = 0;
        }
        this.detailManager.checkAndPlay();
        this.detailManager.player.pause();
        this.playerEvents.onNext(PlayerEvent.PAUSE);
    }

    final void resumePlayer() {
        // Skipped when the activity is no longer alive. Exceptions from the event or the release
        // are swallowed.
        if (DimenUtils.isActivityAlive(getActivity())) {
            try {
                this.photoDetailEvents.onNext(DrawableState.getSecond());
                this.detailManager.player.releaseAsync();
            } catch (Exception e) {
            }
        }
    }

    void scheduleSlideNext() {
        // Requires a bound pager. Otherwise no auto-slide refresh is scheduled.
        if (this.slidePlayViewPager != null && this.slidePlayViewPager.isBound()) {
            this.delayHandler.postDelayed(SlidePlayPagerRefreshTask.create(this.slidePlayViewPager), AUTO_SLIDE_NEXT_DELAY_MILLIS);
        }
    }
}
