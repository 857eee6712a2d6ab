/*
 * Guava function that ignores its input and subscribes to the action bar presenter's user
 * observable until the page list's fragment reaches DESTROY. Each emission refreshes the title
 * through UserProfileActionBarRefreshConsumer, and errors go to ERROR_CONSUMER. It returns the
 * Disposable and needs pageList, which is set only when FRAGMENT is supplied.
 */
package com.velbeno.gifshow.profile.presenter;

import com.google.common.base.Function;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.internal.functions.Functions;

final class UserProfileActionBarLifecycleFunction implements Function {
  private final UserProfileActionBarPresenter presenter;

  UserProfileActionBarLifecycleFunction(UserProfileActionBarPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object apply(Object input) {
    return this.presenter.user.observable().compose(RxLifecycle.bindUntilEvent(this.presenter.pageList.lifecycle(), FragmentEvent.DESTROY)).subscribe(new UserProfileActionBarRefreshConsumer(this.presenter), Functions.ERROR_CONSUMER);
  }
}
