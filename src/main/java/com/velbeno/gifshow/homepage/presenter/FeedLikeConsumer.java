/*
 * Rx consumer that ignores the emitted value and has its FeedLikePresenter refresh the like state
 * through updateLikeState on every emission.
 */
package com.velbeno.gifshow.homepage.presenter;

import io.reactivex.functions.Consumer;

final class FeedLikeConsumer
  implements Consumer
{
  private final FeedLikePresenter presenter;
  
  FeedLikeConsumer(FeedLikePresenter paramFeedLikePresenter)
  {
    this.presenter = paramFeedLikePresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = this.presenter;
    ((FeedLikePresenter)paramObject).updateLikeState();
  }
}
