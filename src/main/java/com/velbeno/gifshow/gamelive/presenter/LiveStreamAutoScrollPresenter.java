/*
 * Ties a live player to a pager's attach state, to fragment RESUME and PAUSE events, and to a
 * Boolean visibility subject. onBind registers all four sources. Each one ends in pauseAutoScroll,
 * which starts the player, or in resumeAutoScroll, which emits a new object on eventSubject. A
 * prepared listener releases the player again when visible, paused and autoScrollEnabled allow it,
 * so the consumers write those flags before calling in. Every injected field must be non-null
 * before onBind runs.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.view.View;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.widget2.AutoScrollViewPager;
import com.velbeno.gifshow.live.LiveController;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

public class LiveStreamAutoScrollPresenter extends PresenterV2 {
    BaseRecyclerListFragment recyclerHost;
    PlayerManager playerController;
    LiveController liveStateHolder;
    io.reactivex.subjects.Subject<Boolean> resumeSubject;
    AutoScrollViewPager autoScrollPager;
    io.reactivex.subjects.Subject<Object> eventSubject;
    /**
     * Starts true so onPrepared can act before resumeSubject first emits.
     */
    boolean visible = true;
    public boolean autoScrollEnabled = true;
    /**
     * Set true on PAUSE and false on RESUME by the fragment consumer.
     */
    boolean paused;

    @Override
    protected final void onBind() {
        this.playerController.player.setListener(new PlayerEventAdapter() {
            @Override
            public final void onPrepared() {
                // The player is released once prepared only if it is active, visible, auto-scroll is
                // enabled, the fragment is not paused, and the state is one of the two checked.
                if (LiveStreamAutoScrollPresenter.this.playerController.viewManager.isAttached() && LiveStreamAutoScrollPresenter.this.visible && LiveStreamAutoScrollPresenter.this.autoScrollEnabled) {
                    // Releases only for player state 2 or 4; in any other state the player is left
                    // as is.
                    if (!LiveStreamAutoScrollPresenter.this.paused && (LiveStreamAutoScrollPresenter.this.playerController.player.getPlayerState() == 2 || LiveStreamAutoScrollPresenter.this.playerController.player.getPlayerState() == 4)) {
                        LiveStreamAutoScrollPresenter.this.playerController.player.releasePlayer();
                    }

                }
            }
        });
        this.autoScrollPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View v) {
                LiveStreamAutoScrollPresenter.this.resumeAutoScroll();
            }

            @Override
            public final void onViewDetachedFromWindow(View v) {
                LiveStreamAutoScrollPresenter.this.pauseAutoScroll();
            }
        });
        this.addDisposable(this.recyclerHost.lifecycle().subscribe(new FragmentEventConsumer(this)));
        this.addDisposable(this.resumeSubject.subscribe(new BooleanStateConsumer(this)));
    }

    public final void pauseAutoScroll() {
        this.playerController.player.start();
    }

    public final void resumeAutoScroll() {
        // All five checks must pass. For example, live state 1 with the view attached and player
        // state 4 emits once; player state 2 emits nothing.
        if (this.liveStateHolder.getState() == 1 && this.playerController.viewManager.isAttached() && this.playerController.player.getPlayerState() != 1 && this.playerController.player.getPlayerState() != 2 && this.playerController.player.getPlayerState() != 3) {
            this.eventSubject.onNext(new Object());
        }

    }
}
