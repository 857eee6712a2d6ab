/*
 * Ignores the emitted value and refreshes the header follow button on each emission.
 * HeaderFollowBindFunction subscribes it to the user's change stream.
 */
package com.velbeno.gifshow.profile.presenter;

import io.reactivex.functions.Consumer;

final class HeaderFollowRefreshConsumer
  implements Consumer
{
  private final HeaderFollowPresenter presenter;

  HeaderFollowRefreshConsumer(HeaderFollowPresenter paramHeaderFollowPresenter)
  {
    this.presenter = paramHeaderFollowPresenter;
  }

  @Override
  public final void accept(Object paramObject)
  {
    this.presenter.updateFollowButton();
  }
}
