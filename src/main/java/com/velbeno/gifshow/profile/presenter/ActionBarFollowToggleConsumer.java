/*
 * Consumes FlagHolder values. When enabled is true it refreshes the presenter's title follow view,
 * otherwise it hides it. Any other emitted type fails the cast with ClassCastException.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.profile.model2.FlagHolder;

import io.reactivex.functions.Consumer;

final class ActionBarFollowToggleConsumer
  implements Consumer
{
  private final ActionBarFollowPresenter presenter;

  ActionBarFollowToggleConsumer(ActionBarFollowPresenter paramActionBarFollowPresenter)
  {
    this.presenter = paramActionBarFollowPresenter;
  }

  @Override
  public final void accept(Object paramObject)
  {
    ActionBarFollowPresenter localPresenter = this.presenter;
    if (((FlagHolder)paramObject).enabled) {
      localPresenter.updateTitleFollow();
    }
    else {
      localPresenter.hideTitleFollow();
    }
  }
}
