/*
 * Feeds play progress to the dispatcher's long listeners while a video plays. progressRunnable
 * reports getDtsDuration and reposts itself every 500 ms on the presenter's Handler, but only
 * while the player is playing and not buffering, so the loop stops by itself on pause or
 * buffering. Start, seek completion and the end of buffering each cancel any pending run and
 * restart the loop at once.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.os.Handler;

import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.game.detail.event.LongListener;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;

public class GameDetailVideoPresenter extends OnceBindPresenter {

    EventDispatcher videoListenerBus;
    PlayerManager playerContext;

    // 每500毫秒向视频监听抛一个长整型
    private Handler handler = new Handler();
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public final void run() {
            if (playerContext.player.isPlaying() && !playerContext.player.isBuffering()) {
                long playProgress = playerContext.player.getDtsDuration();
                for (LongListener listener : videoListenerBus.longListeners) {
                    listener.onLong(playProgress);
                }
                // The repost happens only inside the check, so once playback pauses no further
                // post is made until a player event restarts the loop.
                handler.postDelayed(progressRunnable, 500);
            }
        }
    };

    @Override
    protected final void onBindOnce() {
        playerContext.player.setListener(new PlayerEventAdapter() {
            @Override
            public final void onStart() {
                // Removing pending callbacks first keeps a single chain of 500 ms posts alive.
                // Without it, each restart would add another parallel loop.
                handler.removeCallbacks(progressRunnable);
                progressRunnable.run();
            }

            @Override
            public final void onSeekComplete() {
                handler.removeCallbacks(progressRunnable);
                progressRunnable.run();
                // If the player is not playing after the seek, the loop reported nothing, so the
                // position is pushed once here.
                if (!playerContext.player.isPlaying()) {
                    long playProgress = playerContext.player.getDtsDuration();
                    for (LongListener listener : videoListenerBus.longListeners) {
                        listener.onLong(playProgress);
                    }
                }
            }

            @Override
            public final void onBufferingProgress(int state) {
                // Only the end of buffering (reported as 100) restarts the loop.
                if (state == 100) {
                    handler.removeCallbacks(progressRunnable);
                    progressRunnable.run();
                }
            }
        });
    }
}
