/*
 * Gathers viewing statistics for a game review video and logs them when the presenter is
 * destroyed. On its first bind it installs a player listener that starts and stops a time-slice
 * recorder as playback starts, pauses or resets. The same listener captures the video's size and a
 * duration value on one buffering state. onDestroy() turns these into a task event with
 * orientation, fullscreen flag, duration and played seconds for the injected game.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.TimeSliceRecorder;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;

public class GameReviewPlayStatsPresenter extends OnceBindPresenter {
    QGameInfo gameInfo;
    PlayerManager playerContext;
    /**
     * Accumulates play time across start and stop pairs; getTotalDuration() is read once, in
     * onDestroy().
     */
    private TimeSliceRecorder playTimer = new TimeSliceRecorder();
    /**
     * Stays 0 until the buffering callback below fires with 3, and a value of 0 skips logging
     * entirely.
     */
    private long videoDuration;
    private int videoHeight;
    private int videoWidth;

    @Override
    protected final void onBindOnce() {
        // This runs once, thanks to OnceBindPresenter, so rebinding does not install another
        // listener.
        this.playerContext.player.setListener(new PlayerEventAdapter() {
            @Override
            public final void onBufferingProgress(int i) {
                // Only this buffering value starts the timer and snapshots the player's size;
                // other values are ignored.
                if (i == 3) {
                    GameReviewPlayStatsPresenter.this.playTimer.start();
                    GameReviewPlayStatsPresenter.this.videoDuration = GameReviewPlayStatsPresenter.this.playerContext.player.getBufferEmptyCount();
                    GameReviewPlayStatsPresenter.this.videoWidth = GameReviewPlayStatsPresenter.this.playerContext.player.getVideoWidth();
                    GameReviewPlayStatsPresenter.this.videoHeight = GameReviewPlayStatsPresenter.this.playerContext.player.getVideoHeight();
                }
            }

            @Override
            public final void onStart() {
                GameReviewPlayStatsPresenter.this.playTimer.start();
            }

            @Override
            public final void onPause() {
                GameReviewPlayStatsPresenter.this.playTimer.stop();
            }

            @Override
            public final void onPlayerReset(PlayerCore.PlayHandle playerHandle) {
                GameReviewPlayStatsPresenter.this.playTimer.stop();
            }
        });
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (this.videoDuration > 0) {
            int orientation;
            long duration = this.videoDuration;
            long totalDuration = this.playTimer.getTotalDuration();
            // A width-to-height ratio at or above 1 gives orientation 1, otherwise 0: 1920x1080
            // gives 1.78, so 1, while 720x1280 gives 0.56, so 0.
            if ((((float) this.videoWidth) * 1.0f) / ((float) this.videoHeight) >= 1.0f) {
                orientation = 1;
            } else {
                orientation = 0;
            }
            // The fullscreen flag is read at destroy time, not while playback happened.
            boolean fullscreen = this.playerContext.fullScreenController.isFullScreen();
            // Integer division truncates, so a total of 65400 becomes 65.
            duration /= 1000;
            totalDuration /= 1000;
            QGameInfo qGameInfo = this.gameInfo;
            ContentEventInfo eventInfo = ContentEventInfo.of(0, 40030);
            ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
            ClientTaskDetail.GameZoneResourceViewPackage gameZoneResourceViewPackage = new ClientTaskDetail.GameZoneResourceViewPackage();
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.gameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(qGameInfo);
            eventInfo.contentPackage = contentPackage;
            gameZoneResourceViewPackage.isFullscreen = fullscreen;
            gameZoneResourceViewPackage.orientation = orientation;
            gameZoneResourceViewPackage.videoDuration = duration;
            gameZoneResourceViewPackage.videoPlaySec = totalDuration;
            taskDetailPackage.gameZoneResourceViewPackage = gameZoneResourceViewPackage;
            eventInfo.taskDetailPackage = taskDetailPackage;
            GifshowApplication.getLogManager().logTaskEvent(eventInfo);
        }
    }
}
