/*
 * Rx consumer that makes the presenter's mLoadingView visible on every emission, whatever value
 * arrives. Nothing here ever hides the view again.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import io.reactivex.functions.Consumer;

final class FeedLoadingShowConsumer
  implements Consumer
{
  private final FeedLoadingPresenter presenter;
  
  FeedLoadingShowConsumer(FeedLoadingPresenter paramFeedLoadingPresenter)
  {
    this.presenter = paramFeedLoadingPresenter;
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    this.presenter.mLoadingView.setVisibility(View.VISIBLE);
  }
}
