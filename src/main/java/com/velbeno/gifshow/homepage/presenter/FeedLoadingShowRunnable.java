package com.velbeno.gifshow.homepage.presenter;

final class FeedLoadingShowRunnable
  implements Runnable
{
  private final FeedLoadingPresenter$1 host;
  
  FeedLoadingShowRunnable(FeedLoadingPresenter$1 paramAnonymous1)
  {
    this.host = paramAnonymous1;
  }
  
  @Override
  public final void run()
  {
    // Shows the outer presenter's loading view; 0 is View.VISIBLE.
    this.host.this$0.mLoadingView.setVisibility(0);
  }
}
