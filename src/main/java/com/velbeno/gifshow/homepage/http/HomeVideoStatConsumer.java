/*
 * Consumer that ignores its value and passes its stored session to
 * HomeVideoPageList.applyStatConfig.
 */
package com.velbeno.gifshow.homepage.http;

import io.reactivex.functions.Consumer;

final class HomeVideoStatConsumer implements Consumer {
  private final String statSession;

  HomeVideoStatConsumer(String statSession) {
    this.statSession = statSession;
  }

  @Override
  public final void accept(Object value) {
    HomeVideoPageList.applyStatConfig(statSession);
  }
}
