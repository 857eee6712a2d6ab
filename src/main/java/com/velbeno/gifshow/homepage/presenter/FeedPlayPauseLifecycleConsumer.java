/*
 * Rx consumer of FragmentEvent values that keeps a FeedPlayLifecyclePresenter's player in step
 * with its fragment. RESUME restarts it, PAUSE pauses it, and DESTROY destroys the player and ends
 * the subscription.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.functions.Consumer;

final class FeedPlayPauseLifecycleConsumer
  implements Consumer
{
  private final FeedPlayLifecyclePresenter presenter;
  
  FeedPlayPauseLifecycleConsumer(FeedPlayLifecyclePresenter paramPresenter)
  {
    this.presenter = paramPresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    FeedPlayLifecyclePresenter localPresenter = this.presenter;
    switch ((FragmentEvent)paramObject)
    {
    // mPaused changes on RESUME and PAUSE even when the player is left alone. onPrepared reads
    // it.
    case RESUME:
      localPresenter.mPaused = false;
      // Restarts only when the context exists, its view is attached, play was requested and the
      // player state is 2 or 4. Any other state is left alone.
      if ((localPresenter.mPlayerContext != null) && (localPresenter.mPlayerContext.viewManager.isAttached()) && (localPresenter.mPlayRequested) && ((localPresenter.mPlayerContext.player.getPlayerState() == 2) || (localPresenter.mPlayerContext.player.getPlayerState() == 4))) {
        localPresenter.mPlayerContext.player.start();
      }
      break;
    case PAUSE:
      localPresenter.mPaused = true;
      // Pauses only from state 3 or 1 with the view attached. The play request is not checked on
      // this path.
      if ((localPresenter.mPlayerContext != null) && (localPresenter.mPlayerContext.viewManager.isAttached()) && ((localPresenter.mPlayerContext.player.getPlayerState() == 3) || (localPresenter.mPlayerContext.player.getPlayerState() == 1))) {
        localPresenter.mPlayerContext.player.pause();
      }
      break;
    case DESTROY:
      if (localPresenter.mPlayerContext != null) {
        localPresenter.mPlayerContext.player.destroy();
      }
      // Disposing the lifecycle subscription here means no later fragment events reach this
      // consumer.
      DisposableHelper.dispose(localPresenter.mDisposable);
      break;
    default:
      break;
    }
  }
}
