/*
 * Rx consumer of QPhoto values that stores each one as the presenter's photo, then plays it unless
 * showMobileNetworkTip returns true.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.functions.Consumer;

final class FeedPlayPauseConsumer
  implements Consumer
{
  private final FeedPlayPausePresenter presenter;
  
  FeedPlayPauseConsumer(FeedPlayPausePresenter paramFeedPlayPausePresenter)
  {
    this.presenter = paramFeedPlayPausePresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    FeedPlayPausePresenter localPresenter = this.presenter;
    // A non-QPhoto emission fails this cast with ClassCastException.
    localPresenter.photo = ((QPhoto)paramObject);
    if (!localPresenter.showMobileNetworkTip()) {
      localPresenter.playWithNetworkCheck();
    }
  }
}
