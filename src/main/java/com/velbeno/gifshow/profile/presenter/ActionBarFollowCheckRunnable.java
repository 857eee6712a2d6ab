/*
 * Recomputes the presenter's title layout by passing false to updateTitleLayout, but only while
 * the page callback reports the page visible, so a run arriving after the page leaves view does
 * nothing.
 */
package com.velbeno.gifshow.profile.presenter;

final class ActionBarFollowCheckRunnable
  implements Runnable
{
  private final ActionBarFollowPresenter presenter;

  ActionBarFollowCheckRunnable(ActionBarFollowPresenter paramActionBarFollowPresenter)
  {
    this.presenter = paramActionBarFollowPresenter;
  }

  @Override
  public final void run()
  {
    ActionBarFollowPresenter localActionBarFollowPresenter = this.presenter;
    if (localActionBarFollowPresenter.pageCallback.isPageVisible()) {
      localActionBarFollowPresenter.updateTitleLayout(false);
    }
  }
}
