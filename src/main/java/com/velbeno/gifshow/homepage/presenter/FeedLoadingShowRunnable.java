/*
 * Wraps a FeedLoadingPresenter so that showing its loading view can be passed wherever a Runnable
 * is accepted. Each run repeats the same step.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

final class FeedLoadingShowRunnable
  implements Runnable
{
  private final FeedLoadingPresenter host;
  
  FeedLoadingShowRunnable(FeedLoadingPresenter paramAnonymous1)
  {
    this.host = paramAnonymous1;
  }
  
  @Override
  public final void run()
  {
    // Shows the outer presenter's loading view.
    this.host.mLoadingView.setVisibility(View.VISIBLE);
  }
}
