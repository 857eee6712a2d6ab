/*
 * Guava function that ignores its input and subscribes to the presenter's tabSubject, turning each
 * event into a tab selection through ProfileTabUpdateConsumer; errors go to ERROR_CONSUMER. It
 * needs tabSubject to be set, which the binder does only for TAB_CHANGE_EVENT.
 */
package com.velbeno.gifshow.profile.presenter;

import com.google.common.base.Function;

import io.reactivex.internal.functions.Functions;

final class ProfileTabSubscribeFunction implements Function {
  private final ProfileTabPresenter presenter;

  ProfileTabSubscribeFunction(ProfileTabPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final Object apply(Object input) {
    return this.presenter.tabSubject.subscribe(new ProfileTabUpdateConsumer(this.presenter), Functions.ERROR_CONSUMER);
  }
}
