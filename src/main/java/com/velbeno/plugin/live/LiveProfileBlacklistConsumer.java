/*
 * Stateless shared RxJava consumer that shows the profile fragment's blacklist toast on success,
 * ignoring the response value.
 */
package com.velbeno.plugin.live;

import io.reactivex.functions.Consumer;

final class LiveProfileBlacklistConsumer implements Consumer {
  static final Consumer instance = new LiveProfileBlacklistConsumer();

  private LiveProfileBlacklistConsumer() {
  }

  @Override
  public final void accept(Object response) {
      LiveProfileFragment.showBlacklistToast();
  }
}
