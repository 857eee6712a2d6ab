/*
 * Drives the fullscreen video overlay: a control panel with seek bar, rotate, sound, close and
 * play buttons that hides itself three seconds after it is last shown. onBindOnce wires the seek
 * bar, the event registry and orientation listeners and a player stop listener; updateVisibility
 * then shows the overlay only in fullscreen for a video resource. The flags controlsVisible,
 * seeking and playing are shared between these callbacks and the delayed hide task, which runs on
 * the Handler's thread.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;

public class GameDetailFullscreenVideoPresenter extends OnceBindPresenter {
    EventDispatcher eventRegistry;
    /**
     * Mirrors mControlView's visibility; showControls and hideControlsTask are the only writers,
     * keeping the two in step.
     */
    boolean controlsVisible;
    Integer gameType;
    QGameInfo gameInfo;
    PlayerManager fullscreenController;
    /**
     * True only while the user's finger is dragging the seek bar thumb.
     */
    boolean seeking;
    /**
     * Combined with player.isPlaying() to decide whether the play or the stop icon is shown.
     */
    boolean playing;

    @BindView(R.id.game_detail_pager_control) ConstraintLayout mControlView;
    @BindView(R.id.game_detail_fullscreen) ImageView mRotateView;
    @BindView(R.id.game_detail_sound) ImageView mSoundView;
    @BindView(R.id.game_detail_seek_bar) SeekBar mSeekView;
    @BindView(R.id.game_video_play_bt) TextView mVideoPlayBt;

    /**
     * Created with the constructing thread's Looper; the only work it carries is hideControlsTask,
     * cleared in onDestroy.
     */
    private Handler handler = new Handler();
    // Hides the playback controls when they are showing.
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public final void run() {
            // The early return makes repeated hides harmless, including a stale delayed run after
            // an immediate hide.
            if (!controlsVisible) { return; }

            controlsVisible = false;
            mControlView.setVisibility(View.GONE);
            updatePlayButtonVisibility();
        }
    };


    @Override
    protected final void onCreate() {
        super.onCreate();
        // Added at creation so the time presenter is bound along with this one.
        add(new GameDetailTimePresenter());
    }

    @OnClick(R.id.game_detail_close)
    void onClickClose() {
        fullscreenController.fullScreenController.exitFullScreen();
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Starts hidden on every bind until updateVisibility decides otherwise.
        getView().setVisibility(View.GONE);
        // Fixes the seek bar range at 0 to 1000, the same scale the stop-tracking handler divides
        // progress by.
        mSeekView.setMax(1000);
    }

    @Override
    protected final void onBindOnce() {
        mSeekView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                // Cancels any pending auto-hide so the controls stay up while dragging;
                // showControls on release restarts the timer.
                handler.removeCallbacks(hideControlsTask);
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                long position = fullscreenController.player.getBufferEmptyCount() * seekBar.getProgress() / 1000L;
                // Showing the controls on release also restarts the three-second hide timer.
                showControls();

                fullscreenController.player.updateCurrentWallClock(position);
            }
        });
        eventRegistry.addLongListener(new FullscreenVideoProgressListener(this));
        fullscreenController.fullScreenController.addOrientationListener(new FullscreenVideoPlayingListener(this));
        eventRegistry.addIntListener(new FullscreenVideoPageListener(this));
        eventRegistry.addVoidListener(new FullscreenVideoTapListener(this));
        fullscreenController.player.setListener(new PlayerEventAdapter(){
            @Override
            public final void onStop() {
                playing = false;
                refreshPlayButton();
                // After a stop the playing flag is cleared and the clock reset to 0, so the icon
                // and position both start over.
                fullscreenController.player.updateCurrentWallClock(0L);
            }
        });
    }

    @OnClick(R.id.game_detail_fullscreen)
    void onClickRotate() {
        // Logs the rotate tap before the orientation changes.
        GameEventLogger.logClick(gameInfo, "rotate", 40010);
        // Flips between landscape and its opposite, so each tap toggles.
        fullscreenController.fullScreenController.setLandscape(!fullscreenController.fullScreenController.isLandscape());
    }

    void updateVisibility() {
        if (GameResources.isVideoResource(gameInfo, gameType) && fullscreenController.fullScreenController.isFullScreen()) {
            // The sound icon is resynced to the player's mute state each time the overlay appears.
            mSoundView.setSelected(fullscreenController.player.isMuted());
            getView().setVisibility(View.VISIBLE);
            showControls();
        } else {
            getView().setVisibility(View.GONE);
            // Hides immediately rather than waiting; a delayed run still pending later returns
            // early because controlsVisible is already false.
            hideControls();
        }

    }
    final void showControls() {
        if (!controlsVisible) {
            controlsVisible = true;
            mControlView.setVisibility(View.VISIBLE);
        }

        // Removing before posting keeps a single timer: shown at 0 ms and again at 2000 ms, the
        // panel hides at 5000 ms, not 3000 ms.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 3000);
        refreshPlayButton();
    }

    final void hideControls() {
        hideControlsTask.run();
    }

    // The sound view is selected while the video is muted.
    @OnClick(R.id.game_detail_sound)
    void onClickSound() {
        // Branches on the stored preference, not the player, and updates the player, the icon and
        // the preference together so they stay matched.
        if(!AppPreferences.isGameDetailVolumeOn()) {
            mSoundView.setSelected(false);
            fullscreenController.player.unmute();
            GameEventLogger.logVolumeToggle(gameInfo, true);
            AppPreferences.setGameDetailVolumeOn(true);
        } else {
            fullscreenController.player.mute();
            mSoundView.setSelected(true);
            GameEventLogger.logVolumeToggle(gameInfo, false);
            AppPreferences.setGameDetailVolumeOn(false);
        }

    }

    private void refreshPlayButton() {
        // Always makes the button visible; only its icon depends on play state.
        mVideoPlayBt.setVisibility(View.VISIBLE);
        // The play icon appears only when neither the player nor the playing flag reports
        // playback.
        if (!fullscreenController.player.isPlaying() && !playing) {
            mVideoPlayBt.setBackgroundResource(R.drawable.general_btn_video_play);
        } else {
            mVideoPlayBt.setBackgroundResource(R.drawable.general_btn_video_stop);
        }
    }

    private void updatePlayButtonVisibility() {
        // While playing, the button hides with the controls; when stopped, the play button stays
        // visible even with the panel gone.
        if (!fullscreenController.player.isPlaying() && !playing) {
            mVideoPlayBt.setVisibility(View.VISIBLE);
            mVideoPlayBt.setBackgroundResource(R.drawable.general_btn_video_play);
        } else {
            mVideoPlayBt.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.game_video_play_bt)
    void onStartPlayVideo() {
        if (fullscreenController.player.isPlaying() || playing) {
            playing = false;
            fullscreenController.player.start();
            refreshPlayButton();
            GameEventLogger.logClickFullscreen(gameInfo, "game_video_pause", 30424, true);
        } else {
            playing = true;
            fullscreenController.player.releasePlayer();
            updatePlayButtonVisibility();
            GameEventLogger.logClickFullscreen(gameInfo, "game_video_play", 30423, true);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // A null token removes every posted callback, so no pending hide touches views after
        // destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
