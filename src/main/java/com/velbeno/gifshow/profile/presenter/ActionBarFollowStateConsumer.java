/*
 * Reacts to each user change. When the user is followed or has a follow request pending, it hides
 * the action-bar follow title. The title follow layout is made clickable only when neither holds,
 * so clickability returns after an unfollow.
 */
package com.velbeno.gifshow.profile.presenter;

import io.reactivex.functions.Consumer;

final class ActionBarFollowStateConsumer
  implements Consumer
{
  private final ActionBarFollowPresenter presenter;

  ActionBarFollowStateConsumer(ActionBarFollowPresenter paramActionBarFollowPresenter)
  {
    this.presenter = paramActionBarFollowPresenter;
  }

  @Override
  public final void accept(Object paramObject)
  {
    ActionBarFollowPresenter localPresenter = this.presenter;
    if (localPresenter.user.isFollowingOrFollowRequesting()) {
      localPresenter.hideTitleFollow();
    }
    localPresenter.mTitleFollowLayout.setClickable(!localPresenter.user.isFollowingOrFollowRequesting());
  }
}
