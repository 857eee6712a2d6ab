/*
 * Guava function that ignores its input and subscribes a new ActionBarFollowToggleConsumer to the
 * presenter's profileChangeSubject. It returns the resulting subscription so the caller can
 * dispose it.
 */
package com.velbeno.gifshow.profile.presenter;

import com.google.common.base.Function;

final class ActionBarFollowSubscribeFunction implements Function {
  private final ActionBarFollowPresenter presenter;

  ActionBarFollowSubscribeFunction(ActionBarFollowPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object apply(Object input) {
    return this.presenter.profileChangeSubject.subscribe(new ActionBarFollowToggleConsumer(this.presenter));
  }
}
