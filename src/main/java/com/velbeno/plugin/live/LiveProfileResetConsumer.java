package com.velbeno.plugin.live;

import io.reactivex.functions.Consumer;

/**
 * A stateless shared handler: any response resets the live state.
 */
final class LiveProfileResetConsumer implements Consumer {
  static final Consumer instance = new LiveProfileResetConsumer();

  private LiveProfileResetConsumer() {
  }

  @Override
  public final void accept(Object response) {
    LiveProfileFragment.resetLiveState();
  }
}
