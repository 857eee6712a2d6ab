/*
 * Toggles the play controls on tap and hides them automatically. A tap while they are shown hides
 * them at once; otherwise it schedules the hide and then shows them through controlVisibility. One
 * shared Runnable performs the hide on a Handler created with the presenter. Buffering state 3
 * restarts its timer, a player reset cancels it, and onDestroy removes every pending message.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.os.Handler;

import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;

import io.reactivex.subjects.Subject;

public class FeedClickControlPresenter extends PresenterV2 {

    Subject<Boolean> controlVisibility;
    private Handler handler = new Handler();
    /**
     * Lets the hide task emit false only once per showing and tells a tap whether to show or hide.
     */
    private boolean controlShown;
    private Runnable hideControlRunnable;

    @OnClick({R.id.home_feed_play_ui_container})
    void onClickContainer() {
        if (this.controlShown) {
            this.hideControlRunnable.run();
            return;
        }
        // scheduleHide sets controlShown before true is emitted, so a tap during the emission
        // already counts as shown.
        scheduleHide();
        this.controlVisibility.onNext(true);
    }

    // Hides the controls again after five seconds.
    private void scheduleHide() {
        this.controlShown = true;
        // Removing first restarts the timer instead of stacking hides. For example, buffering
        // state 3 arriving 3 s after a tap moves the hide to 5 s after that event.
        this.handler.removeCallbacks(this.hideControlRunnable);
        this.handler.postDelayed(this.hideControlRunnable, 5000L);
    }

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the hide task.
        this.handler.removeCallbacksAndMessages(null);
    }

    public FeedClickControlPresenter(PlayerManager playerManager) {
        this.hideControlRunnable = new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                if (FeedClickControlPresenter.this.controlShown) {
                    FeedClickControlPresenter.this.controlShown = false;
                    FeedClickControlPresenter.this.controlVisibility.onNext(false);
                }
            }
        };
        playerManager.player.setListener(new PlayerEventAdapter() {
            @Override // com.velbeno.gifshow.player.PlayerEventAdapter
            public final void onBufferingProgress(int state) {
                if (state == 3) {
                    FeedClickControlPresenter.this.scheduleHide();
                }
            }

            @Override // com.velbeno.gifshow.player.PlayerEventAdapter
            public final void onPlayerReset(PlayerCore.PlayHandle playerHandle) {
                // Only the timer is cancelled; controlShown stays true, so the next tap takes the
                // hide branch.
                FeedClickControlPresenter.this.handler.removeCallbacks(FeedClickControlPresenter.this.hideControlRunnable);
            }
        });
    }
}
