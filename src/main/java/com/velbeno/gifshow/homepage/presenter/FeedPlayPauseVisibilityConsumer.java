/*
 * Rx consumer of Boolean tab-select values. It records each value in mPlayRequested, the gate read
 * by onPrepared and by RESUME, and releases the view manager when the value is false.
 */
package com.velbeno.gifshow.homepage.presenter;

import io.reactivex.functions.Consumer;

final class FeedPlayPauseVisibilityConsumer
  implements Consumer
{
  private final FeedPlayLifecyclePresenter presenter;
  
  FeedPlayPauseVisibilityConsumer(FeedPlayLifecyclePresenter paramPresenter)
  {
    this.presenter = paramPresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    FeedPlayLifecyclePresenter localPresenter = this.presenter;
    localPresenter.mPlayRequested = ((Boolean)paramObject).booleanValue();
    if (!localPresenter.mPlayRequested) {
      localPresenter.mPlayerContext.viewManager.release();
    }
  }
}
