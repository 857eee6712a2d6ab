/*
 * Guava function that ignores its argument and subscribes the header follow presenter to its
 * user's change stream. Each change goes to HeaderFollowRefreshConsumer, and the returned
 * Disposable is the subscription.
 */
package com.velbeno.gifshow.profile.presenter;

import com.google.common.base.Function;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

final class HeaderFollowBindFunction
  implements Function
{
  private final HeaderFollowPresenter presenter;

  HeaderFollowBindFunction(HeaderFollowPresenter paramHeaderFollowPresenter)
  {
    this.presenter = paramHeaderFollowPresenter;
  }

  @Override
  public final Object apply(Object paramObject)
  {
    HeaderFollowPresenter localPresenter = this.presenter;
    // The subscription ends on the recycler fragment's DESTROY event.
    return localPresenter.user.observable().compose(RxLifecycle.bindUntilEvent(localPresenter.recyclerFragment.lifecycle(), FragmentEvent.DESTROY)).subscribe(new HeaderFollowRefreshConsumer(localPresenter));
  }
}
