/*
 * Ties playback to the fragment lifecycle and to tab selection. On bind it starts the player once
 * it is prepared. It also routes fragment events and tab-select values to
 * FeedPlayPauseLifecycleConsumer and FeedPlayPauseVisibilityConsumer, which update mPaused and
 * mPlayRequested.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.disposables.Disposable;

public class FeedPlayLifecyclePresenter
  extends PresenterV2
{
  boolean mPaused;
  PlayerManager mPlayerContext;
  BaseRecyclerFragment fragment;
  Disposable mDisposable;
  io.reactivex.subjects.Subject<Boolean> mTabSelectSubject;
  boolean mPlayRequested;
  
  @Override
  protected final void onBind()
  {
    this.mPlayerContext.player.setListener(new PlayerEventAdapter()
    {
      @Override
      public final void onPrepared()
      {
        // Playback starts only when all three gates hold: the view is attached, the fragment is
        // not paused and the tab has requested play.
        if ((FeedPlayLifecyclePresenter.this.mPlayerContext.viewManager.isAttached()) && (!FeedPlayLifecyclePresenter.this.mPaused) && (FeedPlayLifecyclePresenter.this.mPlayRequested)) {
          FeedPlayLifecyclePresenter.this.mPlayerContext.player.start();
        }
      }
    });
    // This subscription is kept in mDisposable rather than passed to addDisposable, so the
    // lifecycle consumer can dispose it itself on DESTROY.
    this.mDisposable = this.fragment.lifecycle().subscribe(new FeedPlayPauseLifecycleConsumer(this));
    addDisposable(this.mTabSelectSubject.subscribe(new FeedPlayPauseVisibilityConsumer(this)));
  }
}
