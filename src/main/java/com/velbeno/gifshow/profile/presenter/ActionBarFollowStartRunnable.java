/*
 * Starts the presenter's scroll animator unless the presenter's destroyed flag is set, so a run
 * arriving after teardown doesn't start the animation.
 */
package com.velbeno.gifshow.profile.presenter;

final class ActionBarFollowStartRunnable
  implements Runnable
{
  private final ActionBarFollowPresenter presenter;

  ActionBarFollowStartRunnable(ActionBarFollowPresenter paramActionBarFollowPresenter)
  {
    this.presenter = paramActionBarFollowPresenter;
  }

  @Override
  public final void run()
  {
    ActionBarFollowPresenter localActionBarFollowPresenter = this.presenter;
    if (!localActionBarFollowPresenter.destroyed) {
      localActionBarFollowPresenter.scrollAnimator.start();
    }
  }
}
