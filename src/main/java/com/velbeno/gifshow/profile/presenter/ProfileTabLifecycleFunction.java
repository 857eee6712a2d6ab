/*
 * Guava function that ignores its input and subscribes to the tab presenter's user observable
 * until the page list's fragment reaches DESTROY. Each emission is handled by
 * ProfileTabHeightConsumer, and errors go to RxJava's ERROR_CONSUMER. It returns the Disposable
 * and requires pageList to be non-null.
 */
package com.velbeno.gifshow.profile.presenter;

import com.google.common.base.Function;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.internal.functions.Functions;

final class ProfileTabLifecycleFunction implements Function {
  private final ProfileTabPresenter presenter;

  ProfileTabLifecycleFunction(ProfileTabPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object apply(Object input) {
    return this.presenter.user.observable().compose(RxLifecycle.bindUntilEvent(this.presenter.pageList.lifecycle(), FragmentEvent.DESTROY)).subscribe(new ProfileTabHeightConsumer(this.presenter), Functions.ERROR_CONSUMER);
  }
}
