/*
 * A video player view that inflates its own layout (texture, poster, blur cover, mask, controller
 * and progress bar) and passes PlayerControl calls on to a PhotoVideoKsPlayer, which is created
 * the first time a source is set. playUrl plays a cached file directly when one exists. Otherwise
 * it sets up the proxy manager's listeners, once per proxyUrl, and gives the player either the
 * original URL or the proxy URL. A repeating progressTimer copies position and duration into the
 * texts, the seek bar and the PlaybackListeners, while mainHandler carries delayed controller
 * hides. Player events switch the poster and blur cover, time playback under stateLock and are
 * forwarded to an optional PlayerEventListener.
 */
package com.velbeno.plugin.media.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.R;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.log.SlidePlayLogger;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.media.player.PlayerControl;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.widget.ScaleHelpView;
import com.velbeno.gifshow.widget.SmartScaleTypeImageView;
import com.velbeno.utility.IntervalHandler;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.video.proxy.CacheListener;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.tools.ProxyListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoVideoPlayerView extends FrameLayout implements PlayerControl {
    /**
     * A single tap that lands within twice this timeout after a double tap is swallowed by the
     * gesture detector.
     */
    static final long doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    private static final String TAG = "PhotoVideoPlayerView";
    /**
     * Width divided by height, used by onMeasure to derive the free side; the default of 1 gives a
     * square view.
     */
    private float ratio = 1.0F;
    /**
     * Integer.MAX_VALUE means no cap; onMeasure also skips a cap of zero or less.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private boolean showController;
    public boolean needShowBlurBg;
    /**
     * Controls whether playUrl shows the download progress bar and whether hideProgressView hides
     * it.
     */
    boolean progressEnabled = true;
    private boolean audioEnabled = true;
    /**
     * Set by the control button and cleared by resume(); the seek-bar drag reads it to decide
     * whether to pause and later resume the player.
     */
    boolean paused;

    TextureView textureView;
    public SmartScaleTypeImageView posterView;
    public KwaiImageView blurCoverView;
    /**
     * Shared with PhotoScaleHelpListener for both poster and video snapshots; release() recycles
     * it and sets it to null.
     */
    Bitmap snapshotBitmap;
    ProgressBar progressBar;
    ViewGroup controllerView;
    ImageView controlButton;
    SeekBar seekBar;
    TextView currentPositionText;
    TextView durationText;
    TextView videoInfoText;

    IntervalHandler progressTimer;

    /**
     * Set by pause() and cleared by setDataSource and playUrl; a player created while it is true
     * is paused straight away.
     */
    boolean pausedByUser;
    /**
     * Stored so that createPlayer can apply it to a player made later.
     */
    boolean looping = true;
    public PlayerControl player;
    PlayerControl.PlayerEventListener playerEventListener;

    private CacheListener customProxyListener;


    public String cacheKey;
    File playingFile;
    /**
     * Total milliseconds of playback summed over each start/stop interval by accumulatePlayTime.
     */
    private long playTime = 0;
    /**
     * Wall-clock start of the current playing interval, or -1 when nothing is being timed; read
     * and written only under stateLock.
     */
    long playStartTime = -1;
    final Object stateLock = new Object();
    /**
     * Only controller work is posted here, so removeCallbacksAndMessages(null) cancels any pending
     * hide.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    PlayControlListener playControlListener;

    /**
     * -1 when no seek is pending; while it is 0 or more the timer shows this target instead of the
     * player's position (see the check in the timer).
     */
    long seekToTarget = -1;

    boolean controllerEnabled = false;
    public ScaleHelpView maskView;
    String playingUrl;
    /**
     * Makes onNearEnd fire once per pass; the timer clears it when the position jumps backwards,
     * as on a loop restart.
     */
    boolean completionNotified;
    public boolean hasError;
    List<PlaybackListener> progressListeners = new ArrayList<>();

    /**
     * Non-empty once proxy listeners have been set up for the current play; releaseProxy clears
     * it.
     */
    String proxyUrl;

    public PhotoVideoPlayerView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public PhotoVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public PhotoVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The timer is stopped on detach and restarted here, so it only ticks while the view is
        // attached.
        if (progressTimer != null) {
            progressTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (progressTimer != null) {
            progressTimer.stop();
        }
        super.onDetachedFromWindow();
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (context != null && attrs != null) {
            // Styled attributes are read only when attrs is given; otherwise the caps stay at
            // Integer.MAX_VALUE and the controller stays off.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.videoplayer, defStyle, 0);

            this.setMaxWidth(a.getDimensionPixelSize(R.styleable.videoplayer_maxWidth, Integer.MAX_VALUE));
            this.setMaxHeight(a.getDimensionPixelSize(R.styleable.videoplayer_maxHeight, Integer.MAX_VALUE));
            this.showController = a.getBoolean(R.styleable.videoplayer_show_controller, false);
            a.recycle();
        }

        LayoutInflater.from(getContext()).inflate(com.kwai.android.gzone.R.layout.custom_video_player, this, true);

        textureView = (TextureView) findViewById(com.kwai.android.gzone.R.id.texture_view);
        textureView.setScaleX(1 + 0.00001f);
        progressBar = (ProgressBar) findViewById(com.kwai.android.gzone.R.id.progress);
        // Progress runs from 0 to 10000, so each step is a hundredth of a percent; the seek bar
        // below uses the same scale.
        progressBar.setMax(10000);
        posterView = (SmartScaleTypeImageView) findViewById(com.kwai.android.gzone.R.id.poster);

        blurCoverView = (KwaiImageView) findViewById(com.kwai.android.gzone.R.id.blur_cover);


        maskView = (ScaleHelpView) findViewById(com.kwai.android.gzone.R.id.mask);
        controllerView = (ViewGroup) findViewById(com.kwai.android.gzone.R.id.player_controller);

        controlButton = (ImageView) findViewById(com.kwai.android.gzone.R.id.player_control_btn);
        seekBar = (SeekBar) findViewById(com.kwai.android.gzone.R.id.player_seekbar);
        // setSplitTrack is only available from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            seekBar.setSplitTrack(false);
        }

        currentPositionText = (TextView) findViewById(com.kwai.android.gzone.R.id.player_current_position);
        durationText = (TextView) findViewById(com.kwai.android.gzone.R.id.player_duration);
        seekBar.setMax(10000);
        videoInfoText = (TextView) findViewById(com.kwai.android.gzone.R.id.video_info);
        if (TestEnvConfig.isEnableVideoInfo()) {
            videoInfoText.setVisibility(View.VISIBLE);
        }
        // With the attribute set, the controller is enabled, shown at once and given its usual
        // delayed hide.
        if (showController) {
            controllerEnabled = true;
            showControllerView();
            scheduleHideController();
        }

        controlButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (player == null) {
                    return;
                }
                // Acts as a toggle. A playing player is paused through pause() and the
                // controller is held visible. Otherwise playback resumes through resume() and the
                // controller hides after the delay.
                if (player.isPlaying()) {
                    if (controllerEnabled) {
                        showControllerView();
                    }
                    paused = true;
                    pause();
                    if (playControlListener != null) {
                        PlayControlListener listener = playControlListener;
                    }
                } else {
                    if (controllerEnabled) {
                        scheduleHideController();
                    }
                    paused = false;
                    resume();
                    if (playControlListener != null) {
                        PlayControlListener listener = playControlListener;
                    }
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags seek; the timer's own setProgress calls arrive with b false and
                // are ignored, which stops them from feeding back into seeks.
                if (!b) {
                    return;
                }
                if (player != null) {
                    mainHandler.removeCallbacksAndMessages(null);
                    // Converts the 0..10000 scale to milliseconds, for example progress 2500 with
                    // duration 60000 gives 2500*60000/10000 = 15000.
                    seekToTarget = (long) ((seekBar.getProgress() * 1.0f) * player.getDuration() / 10000);
                    player.seekTo(seekToTarget, null);
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                // The timer is stopped so its ticks do not move the thumb under the finger; it
                // restarts only when the final seek completes.
                progressTimer.stop();
                mainHandler.removeCallbacksAndMessages(null);
                if (player != null) {
                    // Playback is halted for the drag unless already paused; onStopTrackingTouch
                    // calls player.resume() after the seek lands only in the same case.
                    if (!paused) {
                        player.pause();
                    }
                }
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                if (player != null) {
                    // Repeats the last target so playback lands where the finger was lifted before
                    // the timer and playback continue.
                    player.seekTo(seekToTarget, new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public final void onSeekComplete(MediaPlayer mp) {
                            progressTimer.start();
                            if (!paused) {
                                player.resume();
                            }
                        }
                    });
                    scheduleHideController();
                    if (playControlListener != null) {
                        PlayControlListener listener = playControlListener;
                    }
                }
            }
        });

        // Ticks on the main looper with interval 60. It is started on attach and by the playback
        // calls, and stopped on detach, during drags and in pause() and stop().
        progressTimer = new IntervalHandler(Looper.getMainLooper(), 60, new Runnable() {
            // Position from the previous tick, compared with the new one to detect a backward
            // jump.
            long lastPosition;

            @Override
            public final void run() {
                if (player == null || !player.isPrepared()) {
                    return;
                }
                long currentPosition = player.getCurrentPosition();
                currentPositionText.setText(com.velbeno.utility.StringUtils.formatDuration(currentPosition));
                long duration = player.getDuration();
                // A zero duration ends the tick here, before the seek-bar division and the
                // near-end check use it.
                if (duration == 0) {
                    return;
                }
                // Durations under 1000 are shown as 1000.
                durationText.setText(com.velbeno.utility.StringUtils.formatDuration(Math.max(duration, 1000)));
                Log.d(PhotoVideoPlayerView.TAG, "currentPosition:" + currentPosition + " mSeekToTarget:" + seekToTarget);
                // The debug overlay is built only when TestEnvConfig enables video info.
                if (TestEnvConfig.isEnableVideoInfo()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(String.format(Locale.US, "[%dx%d][fps: %.1f][kbps: %.2f]\n", player.getVideoWidth(), player.getVideoHeight(), player.getVideoAvgFps(), player.getBitrate() / 1000f));

                    if (getContext() instanceof PhotoDetailActivity && !StringUtils.isEmpty((CharSequence) playingUrl)) {
                        SlidePlayLogger logger = ((PhotoDetailActivity) getContext()).getSlidePlayLogger();
                        if (logger != null && logger instanceof PhotoDetailLogger) {
                            sb.append("HttpDns: ").append(((PhotoDetailLogger) logger).getDnsResolverHost()).append(" -> ")
                                    .append(((PhotoDetailLogger) logger).getDnsResolverName()).append(" -> ")
                                    .append(((PhotoDetailLogger) logger).getDnsResolvedIP()).append("\n");
                        }
                        sb.append("PlayingUrl: ").append(playingUrl).append("\n");
                    }

                    sb.append("video duration: ").append(com.velbeno.utility.StringUtils.toSecondsString(player.getDuration())).append("s\n");
                    sb.append("current time: ").append(com.velbeno.utility.StringUtils.toSecondsString(currentPosition)).append("s\n");
                    StringBuilder append = sb.append(player.getVideoComment());
                    videoInfoText.setText(append.toString());
                }
                // Until playback passes target+100 the target is shown, so the thumb does not jump
                // back while the seek lands. For example, with target 5000 a position of 4980
                // shows 5000, while 5100 clears the target.
                if (seekToTarget >= 0 && seekToTarget + 100 > currentPosition) {
                    currentPosition = seekToTarget;
                } else {
                    seekToTarget = -1;
                }
                // Maps milliseconds back to the 0..10000 scale, for example 15000 of 60000 gives
                // 2500.
                seekBar.setProgress((int) ((currentPosition * 1.0f) * 10000 / player.getDuration()));
                if (progressListeners.size() > 0) {
                    for (PlaybackListener listener : progressListeners) {
                        listener.onProgress(currentPosition);
                    }
                    if (!completionNotified) {
                        // Near end means less than 200 before the duration, for example position
                        // 9850 of 10000; the flag limits it to one notice.
                        if (player.getDuration() != 0 && player.getDuration() - currentPosition < 200) {
                            for (PlaybackListener listener : progressListeners) {
                                listener.onNearEnd();
                            }
                            completionNotified = true;
                        }
                    }
                    // Only checked while listeners exist, so lastPosition still updates without
                    // listeners but the flag is not re-armed.
                    if (currentPosition < lastPosition) {
                        completionNotified = false;
                    }
                }
                lastPosition = currentPosition;
            }
        });

        final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            public long lastDoubleTapTime;

            @Override
            public final boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps that are part of a recent double tap do not toggle the controller; with a
                // 300 timeout, taps within 600 of the last double tap are ignored.
                if (SystemClock.elapsedRealtime() - lastDoubleTapTime < doubleTapTimeout * 2) {
                    return true;
                }
                if (controllerEnabled) {
                    if (controllerView.getVisibility() == View.VISIBLE) {
                        hideController(0);
                    } else {
                        showControllerView();
                        scheduleHideController();
                    }
                }
                return true;
            }

            @Override
            public final boolean onDoubleTap(MotionEvent e) {
                lastDoubleTapTime = SystemClock.elapsedRealtime();
                return true;
            }
        }, new Handler(Looper.getMainLooper()));

        OnTouchListener onTouchListener = new OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning false means the detector only watches, and the poster and texture
                // still get every touch.
                return false;
            }
        };
        posterView.setOnTouchListener(onTouchListener);
        textureView.setOnTouchListener(onTouchListener);
    }

    public TextureView getTextureView() {
        return textureView;
    }

    public ImageView getPosterView() {
        return posterView;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public final void hideController(long duration) {
        // Does nothing while the controller is disabled; otherwise pending hides are dropped
        // before the fade is started over the given duration.
        if (controllerEnabled) {
            mainHandler.removeCallbacksAndMessages(null);
            UiUtils.setVisibilityWithDuration(controllerView, View.GONE, duration);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // With both specs exact, the parent's size is kept and ratio is not applied.
        if (heightSpecMode == MeasureSpec.EXACTLY && widthSpecMode == MeasureSpec.EXACTLY) {
            // both sides are fixed by the parent
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            // With only the height fixed, the width follows from it, for example height 720 at
            // ratio 1.5 gives width 1080.
            width = (int) (height * this.ratio + 0.5f);
        } else if (widthSpecMode != MeasureSpec.EXACTLY && width > height * this.ratio) {
            // With neither side exact, a width wider than the ratio allows is shrunk to
            // height*ratio.
            width = (int) (height * this.ratio + 0.5f);
        } else {
            // Otherwise the height follows from the width, for example width 1080 at ratio 1.5
            // gives height 720.
            height = (int) (width / this.ratio + 0.5f);
        }

        // The height cap is applied only when the matching width also shrinks, which keeps the
        // ratio. For example, maxHeight 600 against 1080x720 at ratio 1.5 gives 900x600.
        if (this.maxHeight > 0 && this.maxHeight < height) {
            int newWidth = (int) (this.maxHeight * this.ratio + 0.5f);
            if (newWidth < width) {
                height = this.maxHeight;
                width = newWidth;
            }
        }

        // The width cap works the same way and runs after the height cap, so it can shrink the
        // result further.
        if (this.maxWidth > 0 && this.maxWidth < width) {
            int newHeight = (int) (this.maxWidth / this.ratio + 0.5f);
            if (newHeight < height) {
                width = this.maxWidth;
                height = newHeight;
            }
        }

        // The chosen size is passed down as exact specs, so the children are laid out in the ratio
        // box.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * Needs a player, which exists only after setDataSource or playUrl has run.
     */
    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public final void setDataSource(File localUrl) {
        hideProgressView();
        pausedByUser = false;
        playingFile = localUrl;
        if (player == null) {
            createPlayer();
        }
        player.setDataSource(localUrl);
        progressTimer.start();
    }

    @Override
    public final void setDataSourceWithCache(String localUrl, String preSetCookieBaseUri, File cacheFile) {
    }

    /**
     * The cache key picks the cache file; when that file already exists, playback goes through
     * setDataSource and the proxy is not touched.
     */
    public final void playUrl(String url, String cookieUrl, String cacheKey) {
        pausedByUser = false;
        this.cacheKey = cacheKey;
        playingFile = GifshowApplication.getProxyManager().getCacheFile(cacheKey);
        playingUrl = url;
        if (playingFile.exists()) {
            setDataSource(playingFile);
        } else {
            if (player == null) {
                createPlayer();
            }
            try {
                // When true, the proxy listeners are attached to the player through
                // setProxyDataSource and the player gets the original URL. When false, they are
                // registered with the proxy manager and the player is given proxyUrl.
                boolean directPlay = PhotoPlayerConfig.isCacheEnabledInPlayer();

                // Proxy setup runs only while proxyUrl is empty. stop(), release() and
                // releaseProxy() clear it, so a later call re-registers the listeners and resets
                // the progress bar.
                if (StringUtils.isEmpty((CharSequence) proxyUrl)) {
                    proxyUrl = GifshowApplication.getProxyManager().getProxyUrl(url, cacheKey);
                    // The custom listener is attached before the view's own listener, in the same
                    // way as the view's own listener.
                    if (customProxyListener != null) {
                        if (directPlay) {
                            setProxyDataSource(customProxyListener, proxyUrl);
                        } else {
                            GifshowApplication.getProxyManager().registerListener(customProxyListener, cacheKey);
                        }
                    }
                    ProxyListener proxyListener = new ProxyListener() {
                        @Override
                        public final void onProgress(final long percent, final long remain, final DownloadReceipt receipt) {
                            // Proxy callbacks are handed to the UI thread before they touch the
                            // views.
                            ThreadUtils.runOnUiThread(new ProgressUpdater(PhotoVideoPlayerView.this, percent, remain));
                        }

                        @Override
                        public final void onCompleted(final DownloadReceipt receipt) {
                            ThreadUtils.runOnUiThread(new ProgressResetTask(PhotoVideoPlayerView.this));
                        }
                    };

                    if (directPlay) {
                        setProxyDataSource(proxyListener, proxyUrl);
                    } else {
                        GifshowApplication.getProxyManager().registerListener(proxyListener, cacheKey);
                    }
                    DebugLog.debug(TAG, "start proxy");
                    // While downloading, the progress bar replaces the controller and starts at 0.
                    if (progressEnabled) {
                        DebugLog.debug(TAG, "showProgressView");
                        controllerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(0);
                    }
                }
                player.setDataSourceWithCache(directPlay ? playingUrl : proxyUrl, cookieUrl, playingFile);
                progressTimer.start();
            } catch (Throwable e) {
                ThrowableExtension.printStackTrace(e);
                ExceptionHandler.handleException(GifshowApplication.getAppContext(), e);
            }
        }
    }

    public String getPlayingUrl() {
        return playingUrl;
    }

    @Override
    public final boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public final void stop() {
        // Besides stopping the player, the URL, timer and proxy are reset, so the next playUrl
        // sets up the proxy again.
        if (this.player != null) {
            this.player.stop();
        }
        playingUrl = null;
        this.progressTimer.stop();
        releaseProxy();
    }

    @Override
    public final void pause() {
        // The flag is set even when no player exists, so a player created later starts paused.
        this.pausedByUser = true;
        if (this.player != null) {
            Log.d(TAG, "mVideoPlayer.pause");
            this.player.pause();
        }
        this.progressTimer.stop();
    }

    @Override
    public final void resume() {
        Log.d(TAG, "resume");
        this.paused = false;
        if (this.player != null) {
            Log.d(TAG, "mVideoPlayer.resume");
            this.player.resume();
        }

        IntervalHandler timer = this.progressTimer;
        // Only a stopped timer is re-armed, and its first tick comes one interval later.
        if (timer.stopped) {
            timer.stopped = false;
            timer.sendEmptyMessageDelayed(0, timer.interval);
        }
    }

    @Override
    public final void release() {
        // Clears pending controller hides, releases the player, cancels the proxy and recycles the snapshot, so
        // PhotoScaleHelpListener draws a new one next time.
        mainHandler.removeCallbacksAndMessages(null);
        Log.d(TAG, "cancel proxy on release");
        if (player != null) {
            player.release();
        }
        playingUrl = null;
        releaseProxy();
        if (snapshotBitmap != null) {
            snapshotBitmap.recycle();
            snapshotBitmap = null;
        }
    }

    @Override
    public void setAudioEnabled(boolean enable) {
        // Stored so that createPlayer can apply it to a player made later.
        this.audioEnabled = enable;
        if (this.player != null) {
            this.player.setAudioEnabled(audioEnabled);
        }
    }

    @Override
    public void setOnPlayerEventListener(
            PlayerControl.PlayerEventListener playerEventListener) {
        this.playerEventListener = playerEventListener;
    }

    @Override
    public final boolean isPrepared() {
        return player != null && player.isPrepared();
    }

    @Override
    public long getDuration() {
        // Returns 0 without a player; the timer treats a duration of 0 as a reason to skip the
        // tick.
        return this.player != null ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return this.player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public final void seekTo(long time, MediaPlayer.OnSeekCompleteListener onSeekCompleteListener) {
        player.seekTo(time, onSeekCompleteListener);
    }

    @Override
    public void setLooping(boolean looping) {
        if (player != null) {
            player.setLooping(looping);
        }
        this.looping = looping;
    }

    @Override
    public final void setProxyDataSource(CacheListener listener, String proxyUrl) {
        if (player != null) {
            player.setProxyDataSource(listener, proxyUrl);
        }
    }

    @Override
    public String getKwaiSignature() {
        // Returns an empty string when no player exists.
        return player != null ? player.getKwaiSignature() : "";
    }

    public int getMaxWidth() {
        return this.maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public int getMaxHeight() {
        return this.maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public float getVideoAvgFps() {
        return player != null ? player.getVideoAvgFps() : 0f;
    }

    @Override
    public String getVideoComment() {
        return "";
    }

    @Override
    public int getBitrate() {
        return 0;
    }

    public void setPosterDrawable(Drawable drawable) {
        // The poster and, when enabled, the blur cover are shown before the drawable is set.
        showPoster();
        posterView.setImageDrawable(drawable);
    }

    public long getPlayTime() {
        return playTime;
    }

    public File getPlayFile() {
        return playingFile;
    }

    private void createPlayer() {
        // Each new player renders into this view's texture. The stored pause, audio and looping
        // settings are applied to it, and its events are wrapped before they are forwarded.
        player = new PhotoVideoKsPlayer(textureView);
        if (pausedByUser) {
            player.pause();
        }
        player.setAudioEnabled(audioEnabled);
        player.setOnPlayerEventListener(new PlayerControl.PlayerEventListener() {
            @Override
            public final boolean onError(PlayerControl player, Throwable e, Object... args) {
                // The running play interval is closed before the error is flagged and forwarded;
                // returning false is what this wrapper always reports.
                accumulatePlayTime();
                hasError = true;
                if (playerEventListener != null) {
                    playerEventListener.onError(player, e, args);
                }
                return false;
            }

            @Override
            public final void onPlaybackStarted(PlayerControl player) {
                Log.d(TAG, "onPlayerStarted");
                // The event and the button state come before the playing check, so they happen
                // even when it returns early.
                EventBus.getDefault().post(new PlayStartedEvent());
                controlButton.setSelected(true);
                if (!player.isPlaying()) {
                    return;
                }
                Log.d(TAG, "onPlayerStarted");
                if (posterView.getVisibility() != View.INVISIBLE) {
                    posterView.setVisibility(View.INVISIBLE);

                }
                if (needShowBlurBg && blurCoverView.getVisibility() != View.INVISIBLE) {
                    blurCoverView.setVisibility(View.INVISIBLE);
                }
                synchronized (stateLock) {
                    // The start time is set only when no interval is open, so repeated start
                    // events do not reset it.
                    if (playStartTime <= 0) {
                        playStartTime = System.currentTimeMillis();
                    }
                }
                if (playerEventListener != null) {
                    playerEventListener.onPlaybackStarted(player);
                }
            }

            @Override
            public final void onPlaybackStopped() {
                Log.d(TAG, "onPlayerStopped");
                controlButton.setSelected(false);
                // Each stop closes the running interval into playTime.
                accumulatePlayTime();
                if (playerEventListener != null) {
                    playerEventListener.onPlaybackStopped();
                }
            }

            @Override
            public final void onCompletion(PlayerControl player) {
                if (playerEventListener != null) {
                    playerEventListener.onCompletion(player);
                }
            }

            @Override
            public final void onBufferingUpdate(PlayerControl player) {
                if (playerEventListener != null) {
                    playerEventListener.onBufferingUpdate(player);
                }
            }

            @Override
            public final void onRelease(PlayerControl player) {
                if (playerEventListener != null) {
                    playerEventListener.onRelease(player);
                }
                // A release before the near-end point still gives the listeners one onNearEnd for
                // the pass.
                if (!completionNotified) {
                    for (PhotoVideoPlayerView.PlaybackListener listener : progressListeners) {
                        listener.onNearEnd();
                    }
                    completionNotified = true;
                }
            }
        });
        player.setLooping(looping);
    }

    public final void releaseProxy() {
        // proxyUrl is cleared even when it was already empty, so the next playUrl always sets up
        // the proxy again.
        if (!StringUtils.isEmpty((CharSequence) proxyUrl)) {
            GifshowApplication.getProxyManager().releaseProxy(proxyUrl);
        }
        proxyUrl = null;
    }

    final void accumulatePlayTime() {
        // For example, a start at 1000 and a call at 4500 adds 3500. Resetting to -1 means a
        // second call adds nothing until playback starts again.
        synchronized (this.stateLock) {
            if (this.playStartTime > 0) {
                this.playTime += (System.currentTimeMillis() - this.playStartTime);
            }
            this.playStartTime = -1;
        }
    }

    public final void showPoster() {
        if (posterView.getVisibility() != VISIBLE) {
            posterView.setVisibility(View.VISIBLE);
        }
        // The blur cover is shown only when needShowBlurBg is set; otherwise it is left as it is.
        if (needShowBlurBg && blurCoverView.getVisibility() != View.VISIBLE) {
            blurCoverView.setVisibility(View.VISIBLE);
        }
    }

    public void setProgressEnable(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
    }

    final void hideProgressView() {
        // With progress disabled, the bar is left as it is.
        if (progressEnabled) {
            DebugLog.debug(TAG, "hideProgressView");
            progressBar.setVisibility(View.GONE);
        }
    }

    public void setCustomProxyListener(CacheListener customProxyListener) {
        this.customProxyListener = customProxyListener;
    }

    /**
     * After 3000 the controller fades out over 1000. Any removeCallbacksAndMessages(null) on
     * mainHandler cancels it; showControllerView, hideController, seek touches and release all do
     * this.
     */
    public final void scheduleHideController() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                hideController(1000);
            }
        }, 3000);
    }

    public void setNeedShowBlurBg(boolean needShowBlurBg) {
        this.needShowBlurBg = needShowBlurBg;
        // Turning the flag on switches the poster to FIT_CENTER; turning it off does not change
        // the scale type back.
        if (this.needShowBlurBg) {
            posterView.setActualScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
    }

    public final void showControllerView() {
        // Pending hides are cancelled, so the controller stays visible until a new hide is
        // scheduled. The progress bar is hidden, which reverses what playUrl does.
        mainHandler.removeCallbacksAndMessages(null);
        controllerView.clearAnimation();
        controllerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setScaleCoverEnable(boolean scaleCoverEnable) {
        maskView.setScaleEnabled(scaleCoverEnable);
    }

    public void setPlayControlListener(PlayControlListener playControlListener) {
        this.playControlListener = playControlListener;
    }

    /**
     * Posted on the default EventBus each time the player reports that playback has started.
     */
    public static final class PlayStartedEvent {
    }

    public static final class ResetEvent {
    }

    /**
     * onProgress gets the displayed position on every timer tick; onNearEnd comes once per pass,
     * from the timer or on release.
     */
    public interface PlaybackListener {
        void onProgress(long position);

        void onNearEnd();
    }

    public interface PlayControlListener {
    }
}
