package com.velbeno.gifshow.homepage.presenter;

import io.reactivex.functions.Consumer;

final class FeedPlayPauseVisibilityConsumer
  implements Consumer
{
  private final FeedPlayPausePresenter2 presenter;
  
  FeedPlayPauseVisibilityConsumer(FeedPlayPausePresenter2 paramFeedPlayPausePresenter2)
  {
    this.presenter = paramFeedPlayPausePresenter2;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    FeedPlayPausePresenter2 localPresenter = this.presenter;
    localPresenter.mPlayRequested = ((Boolean)paramObject).booleanValue();
    // true only records the request; false also hides the player view. mPlayerContext must already
    // be injected.
    if (!localPresenter.mPlayRequested) {
      localPresenter.mPlayerContext.viewManager.release();
    }
  }
}
