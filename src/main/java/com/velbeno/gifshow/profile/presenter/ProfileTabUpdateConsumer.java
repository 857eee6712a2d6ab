/*
 * Casts each tab-change event to a ValueHolder and passes its value to selectTab. An event of any
 * other type fails with a ClassCastException.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.profile.model2.ValueHolder;

import io.reactivex.functions.Consumer;

final class ProfileTabUpdateConsumer implements Consumer {
  private final ProfileTabPresenter presenter;

  ProfileTabUpdateConsumer(ProfileTabPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object event) {
    this.presenter.selectTab(((ValueHolder) event).value);
  }
}
