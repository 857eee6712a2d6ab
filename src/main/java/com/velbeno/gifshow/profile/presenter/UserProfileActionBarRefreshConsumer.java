/*
 * Consumer that ignores the emitted value and calls updateTitle on the action bar presenter for
 * every emission.
 */
package com.velbeno.gifshow.profile.presenter;

import io.reactivex.functions.Consumer;

final class UserProfileActionBarRefreshConsumer implements Consumer {
  private final UserProfileActionBarPresenter presenter;

  UserProfileActionBarRefreshConsumer(UserProfileActionBarPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object value) {
    this.presenter.updateTitle();
  }
}
