/*
 * Click handler for a FeedPlayPausePresenter. A tap records that the tip was dismissed, hides the
 * tip and requests playback through playWithNetworkCheck. The clicked View argument is never read.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

final class FeedPlayPauseClickListener
  implements View.OnClickListener
{
  private final FeedPlayPausePresenter presenter;
  
  FeedPlayPauseClickListener(FeedPlayPausePresenter paramFeedPlayPausePresenter)
  {
    this.presenter = paramFeedPlayPausePresenter;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    FeedPlayPausePresenter localPresenter = this.presenter;
    // Marks the tip dismissed and hides it before playWithNetworkCheck runs.
    localPresenter.networkTipDismissed = true;
    localPresenter.networkTipView.setVisibility(View.GONE);
    localPresenter.playWithNetworkCheck();
  }
}
