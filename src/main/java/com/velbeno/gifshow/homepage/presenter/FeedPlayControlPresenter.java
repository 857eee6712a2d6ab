/*
 * Turns player events into true or false emissions on playControlSubject. A buffering progress of
 * 3 emits true, while a reset, a new data source, a seek or a stop each emit false.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.gifshow.player.PlayerEventAdapter;
import com.velbeno.gifshow.player.PlayerManager;
import com.velbeno.gifshow.player.PlayerParams;

public class FeedPlayControlPresenter
  extends PresenterV2
{
  /**
   * FeedPlayControlPresenterInjector sets this after construction. The listener reads it only when
   * an event fires, so events have to arrive after injection.
   */
  io.reactivex.subjects.Subject<Boolean> playControlSubject;
  
  public FeedPlayControlPresenter(final PlayerManager paramPlayerManager)
  {
    paramPlayerManager.player.setListener(new PlayerEventAdapter()
    {
      @Override
      public final void onBufferingProgress(int paramAnonymousInt)
      {
        // Any other progress value emits nothing, so subscribers keep the last state they saw.
        if (paramAnonymousInt == 3) {
          FeedPlayControlPresenter.this.playControlSubject.onNext(true);
        }
      }
      
      @Override
      public final void onPlayerReset(PlayerCore.PlayHandle paramAnonymousPlayerHandle)
      {
        FeedPlayControlPresenter.this.playControlSubject.onNext(false);
      }
      
      @Override
      public final void onDataSourceSet(PlayerParams paramAnonymousPlayerParams)
      {
        FeedPlayControlPresenter.this.playControlSubject.onNext(false);
      }
      
      @Override
      public final void onSeek(int paramAnonymousInt)
      {
        FeedPlayControlPresenter.this.playControlSubject.onNext(false);
      }
      
      @Override
      public final void onStop()
      {
        FeedPlayControlPresenter.this.playControlSubject.onNext(false);
      }
    });
  }
}
