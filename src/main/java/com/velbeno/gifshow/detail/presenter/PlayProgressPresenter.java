/*
 * Drives the seek bar, time labels and controller panel of the detail player for video photos and
 * karaoke songs. onBind picks a player module for the photo and subscribes four event streams. It
 * also builds a repeating timer that copies the position into the seek bar, a gesture detector
 * whose single taps show or hide the panel, and listeners that keep the panel above the player.
 * Seek bar drags seek through the module and are logged, while the proxy listener feeds download
 * progress into the secondary track. The timer, seek bar and tap handling share isPlaying,
 * pendingSeekTime, cacheProgress and the pauseState flags, and onUnbind releases what onBind
 * attached.
 */
package com.velbeno.gifshow.detail.presenter;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.BitFlags;
import com.velbeno.gifshow.detail.PhotoPlayerController;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.event.PlayProgressEvent;
import com.velbeno.gifshow.detail.event.PlayerEvent;
import com.velbeno.gifshow.detail.event.VisibleChangeEvent;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.ActivityOrientationHelper;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.ScaleHelpView;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PlayProgressPresenter extends PresenterV2
{
    /**
     * Single taps that arrive within twice this interval after a double tap are ignored by the
     * gesture detector built in onBind.
     */
    static final long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    /**
     * Downloaded share of the media on the same 0 to 10000 scale as the seek bar, written by
     * proxyListener and shown as secondary progress.
     */
    int cacheProgress;
    com.velbeno.gifshow.detail.player.BasePlayerModule player;
    PlayProgressEvent progressEvent;
    boolean isFirstPlay = true;
    boolean isPlaying;
    @BindView(2131493765)
    View mRootView;
    /**
     * Target of the latest user seek, in the same units as getDuration, or -1 when none is
     * pending; while it is set, the timer reports it instead of the player's position until
     * playback catches up.
     */
    long pendingSeekTime = -1L;
    @BindView(2131493632)
    ScaleHelpView mScaleHelpView;
    @BindView(2131493814)
    SeekBar mSeekBar;
    @BindView(2131493806)
    ViewGroup mPlayerControllerPanel;
    @BindView(2131493808)
    TextView mPlayerCurrentPositionText;
    @BindView(2131493809)
    TextView mPlayerDurationText;
    @BindView(2131493824)
    View mDownloadProgressView;
    @BindView(2131493805)
    ImageView mPlayerControlBtn;
    @BindView(2131493803)
    View mPlayerView;

    PublishSubject<PlayProgressEvent> progressEventSubject;
    View disclaimerView;

    io.reactivex.Observable<Boolean> pauseEvents;
    io.reactivex.Observable<PlayerEvent> playerEvents;
    private io.reactivex.disposables.Disposable playerStateDisposable;
    private io.reactivex.disposables.Disposable pauseDisposable;
    private io.reactivex.disposables.Disposable resumeDisposable;
    private io.reactivex.disposables.Disposable seekDisposable;
    io.reactivex.subjects.Subject<Boolean> pauseSubject;

    io.reactivex.subjects.Subject<Integer> translationSubject;

    private com.velbeno.utility.IntervalTimer musicTimer;
    /**
     * Message code 1 on this handler is the delayed auto-hide request; scheduleAutoHide and the
     * seek bar cancel it by that code.
     */
    final Handler handler = new AutoHideHandler();


    private final com.velbeno.video.proxy.tools.ProxyListener proxyListener = new com.velbeno.video.proxy.tools.ProxyListener() {
            @Override
            public final void onProgress(long downloaded, long total, com.velbeno.video.proxy.DownloadReceipt receipt)
            {
                // Scales the ratio to 0 to 10000 so it lines up with the seek bar's max; for
                // example, 5 of 20 downloaded units gives 2500. The product is a long before the
                // float division, and a total of zero gives infinity or NaN, which the int cast
                // turns into Integer.MAX_VALUE or 0.
                PlayProgressPresenter.this.cacheProgress = (int) (10000L * downloaded * 1.0F / total);
            }
        };
    DetailVideoPlayModule playerHolder;
    private KwaiMediaPlayerHolder mediaPlayer;
    private SwipeLayout swipeLayout;
    PhotoPlayerController slidePlayPlan;

    QPhoto photo;
    boolean isKtvSong;

    com.smile.gifshow.annotation.registry.Holder<Boolean> isDisabled;

    com.smile.gifshow.annotation.registry.Holder<Boolean> enableFlag;

    private GestureDetector gestureDetector;

    io.reactivex.Observable<VisibleChangeEvent> detailEvents;

    /**
     * Bit 0 (value 1) is set while the user has paused with the control button; hasFlags() is
     * checked before the seek bar pauses playback and before pause logging on stop.
     */
    BitFlags pauseState;

    List<SlidePlayListener> slidePlayListeners;

    Set<RecyclerView.OnScrollListener> scrollListeners;

    com.smile.gifshow.annotation.registry.Holder<PhotoDetailLogger> photoDetailLogger;

    com.smile.gifshow.annotation.registry.Holder<CommentActionListener> clickLogger;


    /**
     * Ties the download listener and the progress timer to the slide play lifecycle: start
     * attaches proxyListener, and stop runs stopPlayer, stops the timer and clears every pause
     * flag so the next play starts unpaused.
     */
    private final SlidePlayListener slidePlayListener = new SlidePlayListenerAdapter() {
        @Override
        public final void onPlayStart() {
            startPlayer();
        }

        @Override
        public final void onPlayStop() {
            // The pause period in the detail log is closed only when a pause flag was set, before
            // the flags are wiped.
            if (pauseState.hasFlags())
                photoDetailLogger.get().exitPauseForOthers();
            pauseState.flags = 0;
            stopPlayer();
            stopProgressTimer();
        }
    };

    /**
     * Fixes the seek bar scale at 0 to 10000, hands the seek bar to the activity's swipe layout
     * when there is one, and lifts the controller panel by the bottom edit bar height when that
     * bar is fixed.
     */
    @Override
    protected final void onCreate() {
        super.onCreate();
        // setSplitTrack exists only from API 21; turning it off draws the track unbroken under the
        // thumb.
        if (Build.VERSION.SDK_INT >= 21)
            mSeekBar.setSplitTrack(false);
        mSeekBar.setMax(10000);
        swipeLayout = FeedUtils.getPhotoDetailActivity(this).swipeLayout;
        if (swipeLayout != null)
            swipeLayout.addSeekBar(mSeekBar);
        disclaimerView = getView().findViewById(R.id.photo_disclaimer_text);
        if (ActivityOrientationHelper.isBottomEditFixed())
            ((ViewGroup.MarginLayoutParams)mPlayerControllerPanel.getLayoutParams()).bottomMargin += getResources().getDimensionPixelSize(R.dimen.slide_play_bottom_edit_height);
    }

    /**
     * Undoes what onBind set up; clearing all handler messages keeps a queued auto-hide from
     * firing after unbind, and the timer is stopped so no further position updates reach the
     * views.
     */
    @Override
    protected final void onUnbind() {
        DisposableHelper.dispose(playerStateDisposable);
        DisposableHelper.dispose(pauseDisposable);
        DisposableHelper.dispose(resumeDisposable);
        DisposableHelper.dispose(seekDisposable);
        if (swipeLayout != null)
            swipeLayout.removeSeekBar(mSeekBar);
        if (gestureDetector != null)
            mScaleHelpView.removeGestureDetector(gestureDetector);
        handler.removeCallbacksAndMessages(null);
        stopProgressTimer();
        stopPlayer();
        super.onUnbind();
    }

    /**
     * Resets play state, then picks the player: video photos use the detail player holder with a
     * PhotoPlayer module, and karaoke songs use the slide play controller's player with a default
     * module plus a prepared listener. For other types neither field is assigned here, and
     * everything after the null check depends on mediaPlayer being set.
     */
    @Override
    protected final void onBind() {
        isPlaying = false;
        isFirstPlay = true;
        mPlayerControlBtn.setSelected(false);
        if (photo.getType() == PhotoType.VIDEO.toInt()) {
            mediaPlayer = playerHolder.player;
            player = new com.velbeno.gifshow.detail.player.PhotoPlayer(mediaPlayer, photo);
        } else if (photo.isKtvSong()) {
            mediaPlayer = slidePlayPlan.player;
            player = new com.velbeno.gifshow.detail.player.DefaultPlayerModule(mediaPlayer, photo);
            slidePlayPlan.addOnPreparedListener(new ProgressPreparedListener(this));
            isKtvSong = true;
        }

        if (mediaPlayer != null) {
            if (enableFlag.get()) {
                // With enableFlag set, negative side margins of margin_default stretch the seek
                // bar outward by that dimension on each side.
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)mSeekBar.getLayoutParams();
                margin.leftMargin = (-getResources().getDimensionPixelSize(R.dimen.margin_default));
                margin.rightMargin = (-getResources().getDimensionPixelSize(R.dimen.margin_default));
            }
            slidePlayListeners.add(slidePlayListener);
            // Each result replaces its field, and onUnbind disposes all four.
            playerStateDisposable = DisposableHelper.disposeAndThen(playerStateDisposable, new ProgressStreamSubscriber(this));
            pauseDisposable = DisposableHelper.disposeAndThen(pauseDisposable, new PlayerEventSubscriber(this));
            resumeDisposable = DisposableHelper.disposeAndThen(resumeDisposable, new SeekStateSubscriber(this));
            seekDisposable = DisposableHelper.disposeAndThen(seekDisposable, new PlayingStateSubscriber(this));

            setupSeekBar();
            // Repeating timer with an interval of 60 that mirrors the playback position into the
            // UI and, for karaoke photos, into progressEventSubject; it runs only between
            // startProgressTimer and stopProgressTimer.
            musicTimer = new com.velbeno.utility.IntervalTimer(60, new Runnable() {
                private long lastPosition;

                @Override
                public final void run() {
                    long position = player.getCurrentPosition();
                    long duration = player.getDuration();
                    // A zero duration would divide by zero below, so the tick is skipped.
                    if (duration == 0L)
                        return;
                    // The seek bar and labels change only while isPlaying is set and the panel is
                    // visible; for example, position 30000 of 120000 sets progress 2500.
                    if ((isPlaying) && (mPlayerControllerPanel.getVisibility() == View.VISIBLE)) {
                        mSeekBar.setProgress((int)(position * 1.0F * 10000.0F / (float)duration));
                        mSeekBar.setSecondaryProgress(cacheProgress);
                        mPlayerCurrentPositionText.setText(StringUtils.formatDuration(position));
                        // The duration label has a floor of 1000, so a very short or zero-length
                        // duration still shows that minimum.
                        mPlayerDurationText.setText(StringUtils.formatDuration(Math.max(duration, 1000L)));
                    }
                    // A position of 0 means playback is at the start, so any pending seek target
                    // is dropped.
                    if (position == 0L)
                        pendingSeekTime = -1L;
                    // Report the pending seek target until playback reaches it
                    if ((pendingSeekTime >= 0L) && (pendingSeekTime + 100L > position)) {
                        // With pendingSeekTime 5000, a position of 4950 reports 5000; at 5100 the
                        // 100 margin is used up, so the target is cleared and the real position is
                        // reported.
                        position = pendingSeekTime;
                    } else {
                        pendingSeekTime = -1L;
                    }
                    this.lastPosition = position;
                    // Only karaoke photos publish here; the same progressEvent object is updated
                    // in place and sent again on each tick.
                    if (photo.isKtv()) {
                        progressEvent.startTime = position;
                        progressEvent.endTime = duration;
                        progressEventSubject.onNext(progressEvent);
                    }
                }
            });
            // Tap handling for the mask view: a double tap only records its time, and a confirmed
            // single tap toggles the controller panel.
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                private long lastDoubleTapTime;

                @Override
                public final boolean onDoubleTap(MotionEvent event)
                {
                    lastDoubleTapTime = SystemClock.elapsedRealtime();
                    return false;
                }

                @Override
                public final boolean onSingleTapConfirmed(MotionEvent event)
                {
                    // The tap is ignored when a double tap happened within twice the system
                    // double-tap timeout, when the panel is unbound, or when isDisabled or
                    // enableFlag is set.
                    if ((SystemClock.elapsedRealtime() - lastDoubleTapTime < 2L * PlayProgressPresenter.doubleTapTimeout) || (mPlayerControllerPanel == null) || (isDisabled.get().booleanValue()) || (enableFlag.get().booleanValue()))
                        return false;
                    if (mPlayerControllerPanel.getVisibility() == View.VISIBLE)
                    {
                        // A visible panel is hidden at once, but only when auto-hide is not
                        // blocked and the karaoke player is prepared.
                        if ((!isAutoHideBlocked()) && (isPlayerReady()))
                            setControllerVisibility(View.GONE, 0L);
                    }
                    else
                    {
                        // hideControls makes the panel visible with no animation, and
                        // scheduleAutoHide then queues its later removal.
                        hideControls(0L);
                        scheduleAutoHide();
                    }
                    return true;
                }
            });
            mScaleHelpView.addGestureDetector(gestureDetector);
            // Panel repositioning is wired only when enableFlag is off or the photo is karaoke;
            // both list scrolling and relayout of the label view move the panel to follow the
            // player.
            if ((!enableFlag.get().booleanValue()) || (photo.isKtv())) {
                scrollListeners.add(new RecyclerView.OnScrollListener() {
                    @Override
                    public final void onScrolled(RecyclerView recyclerView, int dx, int dy)
                    {
                        updateControlsPosition(mPlayerView, disclaimerView);
                    }
                });
                if (mRootView != null)
                    mRootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            updateControlsPosition(mPlayerView, disclaimerView);
                        }
                    });
            }
        }
    }

    /**
     * Attaches proxyListener for download progress: to the media player's cache session when the
     * cache is enabled, otherwise to the proxy manager for the holder's local path.
     */
    final void startPlayer() {
        if (PhotoPlayerConfig.isCacheEnabled())
        {
            if (mediaPlayer != null)
                mediaPlayer.addCacheSessionListener(proxyListener);
        }
        else
            GifshowApplication.getProxyManager().registerListener(proxyListener, playerHolder.localPath);
    }

    /**
     * Counterpart of startPlayer; with the cache disabled, it unregisters proxyListener from the
     * proxy manager.
     */
    final void stopPlayer() {
        if (PhotoPlayerConfig.isCacheEnabled())
        {
            if (mediaPlayer != null)
                KwaiMediaPlayerHolder.noOpInit();
        }
        else
            GifshowApplication.getProxyManager().unregisterListener(proxyListener);
    }

    /**
     * Only a prepared karaoke player starts the timer and selects the control button; with
     * autoHide, the panel also fades in over 500 and a hide is scheduled. When the player is not
     * ready, isPlaying becomes false and nothing else changes.
     */
    public final void toggleControls(boolean autoHide)
    {
        isPlaying = isPlayerReady();
        if (isPlaying)
        {
            startProgressTimer();
            if (autoHide)
            {
                hideControls(500L);
                scheduleAutoHide();
            }
            mPlayerControlBtn.setSelected(true);
        }
    }



    /**
     * A seek bar drag pauses playback, seeks live as the thumb moves, and on release logs the drag
     * and makes a final seek whose completion goes to ProgressSeekRunnable.
     */
    final void setupSeekBar()
    {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int startProgress;

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                if (fromUser)
                {
                    // User moves cancel the pending auto-hide and seek at once; for example,
                    // progress 2500 with duration 120000 gives a pendingSeekTime of 30000.
                    handler.removeMessages(1);
                    pendingSeekTime = (long) (seekBar.getProgress() * 1.0F * player.getDuration() / 10000.0F);
                    player.seekTo(pendingSeekTime);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar)
            {
                // The starting progress is kept for the drag log. The timer stops so it cannot
                // move the thumb during the drag, and playback is paused only when the user has
                // not already paused it.
                startProgress = seekBar.getProgress();
                handler.removeMessages(1);
                stopProgressTimer();
                if (!pauseState.hasFlags())
                    player.pause();
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar)
            {
                handler.removeMessages(1);
                // The drag is logged and the final seek made only with a positive duration.
                if (player.getDuration() <= 0L)
                    return;
                ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
                photoPackage.expTag = TextUtils.isEmpty(photo.getExpTag()) ? "" : photo.getExpTag();
                photoPackage.identity = photo.getPhotoId();
                photoPackage.type = 1;
                photoPackage.index = photo.getPosition();
                photoPackage.llsid = String.valueOf(photo.getListLoadSequenceID());
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.name = "play_control";
                elementPackage.type = 1;
                elementPackage.action = 322;
                ClientContent.PhotoSeekBarDragPackage photoSeekBarDragPackage = new ClientContent.PhotoSeekBarDragPackage();
                // The start and end of the drag are converted from progress back to media time and
                // truncated to int; for example, 2500 and 5000 of 120000 give 30000 and 60000.
                photoSeekBarDragPackage.startTime = (int)(player.getDuration() * (float) startProgress / 10000.0F);
                photoSeekBarDragPackage.endTime = (int)(player.getDuration() * (float) seekBar.getProgress() / 10000.0F);
                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                contentPackage.photoPackage = photoPackage;
                contentPackage.photoSeekBarDragPackage = photoSeekBarDragPackage;

                ClientLogger.logClickEvent(6, elementPackage, contentPackage);
                // The final seek target is capped at the duration, since the float maths at full
                // progress can land slightly above it.
                long duration = Math.max(player.getDuration(), 0L);
                long seekTime = Math.min(pendingSeekTime, duration);
                player.seekTo(seekTime, new ProgressSeekRunnable(PlayProgressPresenter.this));
            }
        });
    }

    /**
     * Toggles play and pause. Bit 0 of pauseState records a user pause, the button's selected
     * state mirrors playing, and both the click and the pause period are logged; the progress
     * timer follows only when toggleControls has set isPlaying.
     */
    @OnClick({R.id.player_control_btn})
    void playControlClicked()
    {
        if (player.isPlaying())
        {
            pauseState.addFlag(1);
            player.pause();
            mPlayerControlBtn.setSelected(false);
            clickLogger.get().onCommentAdded(CommentActionListener.CommentAction.createReply(323, "play_control"));
            if (isPlaying)
                stopProgressTimer();
            photoDetailLogger.get().enterPauseForOthers();
        }
        else
        {
            // Clears only bit 0 and keeps any other flag bits set.
            pauseState.flags = (0xFFFFFFFE & this.pauseState.flags);
            player.start();
            mPlayerControlBtn.setSelected(true);
            clickLogger.get().onCommentAdded(CommentActionListener.CommentAction.createReply(324, "play_control"));
            if (isPlaying)
                startProgressTimer();
            photoDetailLogger.get().exitPauseForOthers();
        }
    }

    /**
     * Ready means a karaoke photo whose media player exists and reports prepared; every show, hide
     * and reposition path checks this.
     */
    final boolean isPlayerReady() {
        return (this.photo.isKtv()) && (mediaPlayer != null) && (mediaPlayer.prepared);
    }

    /**
     * Shows the panel, animated over duration unless it is 0, after emitting true on pauseSubject
     * and hiding the download progress view; it does nothing while auto-hide is blocked or the
     * player is not ready.
     */
    final void hideControls(long duration)
    {
        if ((!isAutoHideBlocked()) && (isPlayerReady()))
        {
            pauseSubject.onNext(true);
            mPlayerControllerPanel.clearAnimation();
            if (mDownloadProgressView != null)
                mDownloadProgressView.setVisibility(View.GONE);
            setControllerVisibility(View.VISIBLE, duration);
        }
    }

    /**
     * A zero duration applies the change and posts VisibilityEvent at once; otherwise both happen
     * when the animation ends, so subscribers see the final state.
     */
    private void setControllerVisibility(final int visibility, long duration) {
        if (duration == 0L) {
            mPlayerControllerPanel.setVisibility(visibility);
            EventBus.getDefault().post(new VisibilityEvent(visibility == View.VISIBLE));
        } else {
            UiUtils.setVisibilityAnimated(mPlayerControllerPanel, visibility, duration, new AnimUtils.SimpleAnimationListener() {
                @Override
                public final void onAnimationEnd(Animation animation)
                {
                    mPlayerControllerPanel.setVisibility(visibility);
                    EventBus.getDefault().post(new VisibilityEvent(visibility == View.VISIBLE));
                }
            });
        }
    }

    /**
     * Blocked only when enableFlag is set, and then while isFirstPlay is true or the photo is not
     * karaoke; with enableFlag off, hiding is never blocked.
     */
    final boolean isAutoHideBlocked() {
        return !enableFlag.get().booleanValue() ? false : isFirstPlay ? true : !photo.isKtv();
    }

    /**
     * Replaces any queued hide with a new one delayed by the module's seek interval; with
     * enableFlag set, nothing is queued.
     */
    final void scheduleAutoHide() {
        if (!this.enableFlag.get()) {
            handler.removeMessages(1);
            handler.sendMessageDelayed(handler.obtainMessage(1), player.getSeekIntervalMs());
        }
    }

    /**
     * Lifts the panel by the disclaimer's height when it is visible, plus the player's bottom edge
     * on screen minus the status bar height when that is positive. For example, player top 200,
     * height 1000, status bar 60 and disclaimer 50 give 1140 + 50 = 1190, so the translation and
     * the value sent on translationSubject are -1190.
     */
    final void updateControlsPosition(View playerView, View disclaimer) {
        if (isPlayerReady()) {
            int[] location = new int[2];
            playerView.getLocationOnScreen(location);
            int i = 0;
            if ((disclaimer != null) && (disclaimer.getVisibility() == View.VISIBLE))
                i = disclaimer.getHeight();
            int j = location[1] + playerView.getHeight() - DimenUtils.getStatusBarHeight();
            if (j > 0)
                i += j;
            this.mPlayerControllerPanel.setTranslationY(-i);
            this.translationSubject.onNext(Integer.valueOf(-i));
        }
    }

    final void startProgressTimer() {
        if (musicTimer != null)
            musicTimer.start();
    }

    final void stopProgressTimer() {
        if (this.musicTimer != null)
            this.musicTimer.stop();
    }

    /**
     * Any message hides the panel with a 500 animation, and only after re-checking auto-hide and
     * readiness against the state at the moment it fires.
     */
    final class AutoHideHandler extends Handler {
        AutoHideHandler() {
        }

        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if ((!isAutoHideBlocked()) && (isPlayerReady()))
                setControllerVisibility(View.GONE, 500L);
        }
    }

    /**
     * Posted on the default EventBus each time setControllerVisibility applies a change, with
     * visible true only for View.VISIBLE.
     */
    public static final class VisibilityEvent
    {
        public boolean visible;

        public VisibilityEvent(boolean visible)
        {
            this.visible = visible;
        }
    }
}
