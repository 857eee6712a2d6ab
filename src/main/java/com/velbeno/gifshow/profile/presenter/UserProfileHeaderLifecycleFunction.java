/*
 * Guava function that ignores its input and subscribes a FollowerCountConsumer to the header
 * presenter's user observable. The subscription ends when the presenter's fragment, not a page
 * list, reaches DESTROY. Errors go to ERROR_CONSUMER, and the Disposable is returned.
 */
package com.velbeno.gifshow.profile.presenter;

import com.google.common.base.Function;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.internal.functions.Functions;

final class UserProfileHeaderLifecycleFunction implements Function {
  private final UserProfileHeaderPresenter presenter;

  UserProfileHeaderLifecycleFunction(UserProfileHeaderPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object apply(Object input) {
    return this.presenter.user.observable().compose(RxLifecycle.bindUntilEvent(this.presenter.fragment.lifecycle(), FragmentEvent.DESTROY)).subscribe(new FollowerCountConsumer(this.presenter), Functions.ERROR_CONSUMER);
  }
}
