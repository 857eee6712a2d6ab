/*
 * Guava function that ignores its argument and subscribes the action-bar follow presenter to its
 * user's change stream. Each change goes to ActionBarFollowStateConsumer, and the Disposable from
 * subscribe is returned.
 */
package com.velbeno.gifshow.profile.presenter;

import com.google.common.base.Function;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

final class ActionBarFollowBindFunction
  implements Function
{
  private final ActionBarFollowPresenter presenter;

  ActionBarFollowBindFunction(ActionBarFollowPresenter paramActionBarFollowPresenter)
  {
    this.presenter = paramActionBarFollowPresenter;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    ActionBarFollowPresenter localPresenter = this.presenter;
    // bindUntilEvent ends the subscription on the page callback's DESTROY event, so emissions stop
    // once the fragment is destroyed.
    return localPresenter.user.observable().compose(RxLifecycle.bindUntilEvent(localPresenter.pageCallback.lifecycle(), FragmentEvent.DESTROY)).subscribe(new ActionBarFollowStateConsumer(localPresenter));
  }
}
